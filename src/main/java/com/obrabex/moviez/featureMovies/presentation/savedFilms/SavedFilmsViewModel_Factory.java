/*
 * Creates SavedFilmsViewModel instances from a provider of LocalFilmsRepository, resolving the
 * provider lazily in get and handing the repository to the constructor through newInstance. The
 * static create wraps a provider in a new factory.
 */
package com.obrabex.moviez.featureMovies.presentation.savedFilms;

import com.obrabex.moviez.featureMovies.domain.repository.LocalFilmsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedFilmsViewModel_Factory implements Factory<SavedFilmsViewModel> {
  private final Provider<LocalFilmsRepository> localMoviesRepositoryProvider;

  public SavedFilmsViewModel_Factory(
      Provider<LocalFilmsRepository> localMoviesRepositoryProvider) {
    // The provider is stored without being called, so constructing the factory creates no
    // repository.
    this.localMoviesRepositoryProvider = localMoviesRepositoryProvider;
  }

  @Override
  public SavedFilmsViewModel get() {
    // Each call asks the provider again and builds a new view model, so sharing of the repository
    // depends on the provider's scope.
    return newInstance(localMoviesRepositoryProvider.get());
  }

  public static SavedFilmsViewModel_Factory create(
      Provider<LocalFilmsRepository> localMoviesRepositoryProvider) {
    return new SavedFilmsViewModel_Factory(localMoviesRepositoryProvider);
  }

  public static SavedFilmsViewModel newInstance(LocalFilmsRepository localMoviesRepository) {
    return new SavedFilmsViewModel(localMoviesRepository);
  }
}
