/*
 * Builds TvSeriesViewModel instances for Dagger. The instance method get takes a
 * GetTvSeriesUseCase from the stored provider on each call and hands it to the static newInstance,
 * which runs the view model's constructor.
 */
package com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen;

import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvSeriesViewModel_Factory implements Factory<TvSeriesViewModel> {
  private final Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider;

  public TvSeriesViewModel_Factory(Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider) {
    this.getTvSeriesUseCaseProvider = getTvSeriesUseCaseProvider;
  }

  @Override
  public TvSeriesViewModel get() {
    // Each call asks the provider again, so whether callers share one use case depends on that
    // provider's scope.
    return newInstance(getTvSeriesUseCaseProvider.get());
  }

  public static TvSeriesViewModel_Factory create(
      Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider) {
    return new TvSeriesViewModel_Factory(getTvSeriesUseCaseProvider);
  }

  public static TvSeriesViewModel newInstance(GetTvSeriesUseCase getTvSeriesUseCase) {
    return new TvSeriesViewModel(getTvSeriesUseCase);
  }
}
