/*
 * Builds SearchViewModel objects for Dagger. The factory holds a provider of the search
 * repository. Each get() call takes a repository from that provider and passes it to newInstance,
 * which calls the view model constructor. The static create() method wires up the same factory as
 * the public constructor.
 */
package com.obrabex.moviez.featureMovies.presentation.searchScreen;

import com.obrabex.moviez.featureMovies.domain.repository.SearchMovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchMovieRepository> searchMovieRepositoryProvider;

  public SearchViewModel_Factory(Provider<SearchMovieRepository> searchMovieRepositoryProvider) {
    this.searchMovieRepositoryProvider = searchMovieRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // The provider is asked again on every call, so each get() returns a new view model and
    // nothing is cached here.
    return newInstance(searchMovieRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchMovieRepository> searchMovieRepositoryProvider) {
    return new SearchViewModel_Factory(searchMovieRepositoryProvider);
  }

  /**
   * Takes a repository that has already been resolved, so a caller can build the view model
   * without going through a provider.
   */
  public static SearchViewModel newInstance(SearchMovieRepository searchMovieRepository) {
    return new SearchViewModel(searchMovieRepository);
  }
}
