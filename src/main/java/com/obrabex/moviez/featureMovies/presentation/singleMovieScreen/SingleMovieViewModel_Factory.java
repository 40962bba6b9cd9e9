/*
 * Supplies SingleMovieViewModel objects for Dagger. The factory keeps four providers: the movie
 * details repository, the local films repository, a SavedStateHandle and PrefsDataStore. On each
 * get() it asks every provider for a value in that order and hands the values to newInstance,
 * which passes them straight to the view model constructor. The static create() takes the same
 * four providers as the constructor and returns a new factory.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen;

import androidx.lifecycle.SavedStateHandle;

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore;
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository;
import com.obrabex.moviez.featureMovies.domain.repository.LocalFilmsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleMovieViewModel_Factory implements Factory<SingleMovieViewModel> {
  private final Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider;

  private final Provider<LocalFilmsRepository> localMoviesRepositoryProvider;

  /**
   * The SavedStateHandle comes through a provider like the repositories, so each view model
   * receives whatever handle the provider yields when get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PrefsDataStore> prefsDataStoreProvider;

  public SingleMovieViewModel_Factory(
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider,
      Provider<LocalFilmsRepository> localMoviesRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider) {
    this.movieDetailsRepositoryProvider = movieDetailsRepositoryProvider;
    this.localMoviesRepositoryProvider = localMoviesRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prefsDataStoreProvider = prefsDataStoreProvider;
  }

  @Override
  public SingleMovieViewModel get() {
    // The providers are called left to right on every call, so each get() builds a new view model
    // from new lookups.
    return newInstance(movieDetailsRepositoryProvider.get(), localMoviesRepositoryProvider.get(), savedStateHandleProvider.get(), prefsDataStoreProvider.get());
  }

  public static SingleMovieViewModel_Factory create(
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider,
      Provider<LocalFilmsRepository> localMoviesRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider) {
    // Each create() call returns a new factory and does not share an instance, because this
    // factory carries state in its providers.
    return new SingleMovieViewModel_Factory(movieDetailsRepositoryProvider, localMoviesRepositoryProvider, savedStateHandleProvider, prefsDataStoreProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers that hold plain instances can skip
   * the providers. The parameter order matches the constructor.
   */
  public static SingleMovieViewModel newInstance(
      GetMovieDetailsRepository movieDetailsRepository, LocalFilmsRepository localMoviesRepository,
      SavedStateHandle savedStateHandle, PrefsDataStore prefsDataStore) {
    return new SingleMovieViewModel(movieDetailsRepository, localMoviesRepository, savedStateHandle, prefsDataStore);
  }
}
