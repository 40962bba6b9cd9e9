/*
 * Produces GetMoviesUseCase for Dagger from a GetMoviesRepository: get resolves the repository
 * through the injected provider, then UseCaseModule's provideMoviesUseCase wraps it. The
 * repository provider is stored, not called, at construction, so the repository is resolved lazily
 * on each get.
 */
package com.obrabex.moviez.di;

import com.obrabex.moviez.featureMovies.domain.repository.GetMoviesRepository;
import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideMoviesUseCaseFactory implements Factory<GetMoviesUseCase> {
    private final Provider<GetMoviesRepository> getMoviesRepositoryProvider;

    public UseCaseModule_ProvideMoviesUseCaseFactory(Provider<GetMoviesRepository> getMoviesRepositoryProvider) {
        this.getMoviesRepositoryProvider = getMoviesRepositoryProvider;
    }

    @Override
    public GetMoviesUseCase get() {
        return provideMoviesUseCase(getMoviesRepositoryProvider.get());
    }

    public static UseCaseModule_ProvideMoviesUseCaseFactory create(Provider<GetMoviesRepository> getMoviesRepositoryProvider) {
        return new UseCaseModule_ProvideMoviesUseCaseFactory(getMoviesRepositoryProvider);
    }

    public static GetMoviesUseCase provideMoviesUseCase(GetMoviesRepository getMoviesRepository) {
        // A null use case from the module throws at this point instead of being injected.
        return Preconditions.<GetMoviesUseCase>checkNotNullFromProvides(com.obrabex.moviez.di.UseCaseModule.INSTANCE.provideMoviesUseCase(getMoviesRepository));
    }
}
