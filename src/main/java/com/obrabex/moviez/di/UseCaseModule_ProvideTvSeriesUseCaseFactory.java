/*
 * Produces GetTvSeriesUseCase for Dagger: each get resolves a GetTvSeriesRepository from the
 * injected provider and passes it to UseCaseModule's provideTvSeriesUseCase. The static provider
 * method can be called directly with a repository, skipping the provider.
 */
package com.obrabex.moviez.di;

import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesRepository;
import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideTvSeriesUseCaseFactory implements Factory<GetTvSeriesUseCase> {
    private final Provider<GetTvSeriesRepository> getTvSeriesRepositoryProvider;

    public UseCaseModule_ProvideTvSeriesUseCaseFactory(Provider<GetTvSeriesRepository> getTvSeriesRepositoryProvider) {
        this.getTvSeriesRepositoryProvider = getTvSeriesRepositoryProvider;
    }

    @Override
    public GetTvSeriesUseCase get() {
        // Nothing is cached, so every get resolves the repository again and builds the use case
        // anew if the module does so.
        return provideTvSeriesUseCase(getTvSeriesRepositoryProvider.get());
    }

    public static UseCaseModule_ProvideTvSeriesUseCaseFactory create(Provider<GetTvSeriesRepository> getTvSeriesRepositoryProvider) {
        return new UseCaseModule_ProvideTvSeriesUseCaseFactory(getTvSeriesRepositoryProvider);
    }

    public static GetTvSeriesUseCase provideTvSeriesUseCase(GetTvSeriesRepository getTvSeriesRepository) {
        // A null result from the module throws here, so consumers never receive a null use case.
        return Preconditions.<GetTvSeriesUseCase>checkNotNullFromProvides(com.obrabex.moviez.di.UseCaseModule.INSTANCE.provideTvSeriesUseCase(getTvSeriesRepository));
    }
}
