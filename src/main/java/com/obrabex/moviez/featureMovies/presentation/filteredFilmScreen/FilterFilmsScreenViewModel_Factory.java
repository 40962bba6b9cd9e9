/*
 * Builds a FilterFilmsScreenViewModel from three providers: a movies use case, a TV-series use
 * case and a SavedStateHandle. The constructor stores the providers, and get() asks each for a
 * value on every call, then passes the three to newInstance, which calls the view-model
 * constructor. create() is the static way to build the factory. newInstance serves callers that
 * already hold all three dependencies.
 */
package com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen;

import androidx.lifecycle.SavedStateHandle;

import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase;
import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterFilmsScreenViewModel_Factory implements Factory<FilterFilmsScreenViewModel> {
  private final Provider<GetMoviesUseCase> getMoviesUseCaseProvider;

  private final Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider;

  // The factory holds no instances, so each get() call asks this provider again; whether the
  // handle differs from one call to the next depends on the provider.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FilterFilmsScreenViewModel_Factory(Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getMoviesUseCaseProvider = getMoviesUseCaseProvider;
    this.getTvSeriesUseCaseProvider = getTvSeriesUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FilterFilmsScreenViewModel get() {
    // The order is movies use case, series use case, saved state, which must match both
    // newInstance and the view-model constructor, because the two use-case parameters have
    // different types and a swap would not compile.
    return newInstance(getMoviesUseCaseProvider.get(), getTvSeriesUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static FilterFilmsScreenViewModel_Factory create(
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FilterFilmsScreenViewModel_Factory(getMoviesUseCaseProvider, getTvSeriesUseCaseProvider, savedStateHandleProvider);
  }

  public static FilterFilmsScreenViewModel newInstance(GetMoviesUseCase getMoviesUseCase,
      GetTvSeriesUseCase getTvSeriesUseCase, SavedStateHandle savedStateHandle) {
    return new FilterFilmsScreenViewModel(getMoviesUseCase, getTvSeriesUseCase, savedStateHandle);
  }
}
