/*
 * Tells Dagger how to build the movie and TV-series aggregate use cases, each from one repository
 * that Dagger supplies. Each single-purpose use case inside an aggregate is constructed here
 * around that same repository rather than injected on its own.
 */
package com.obrabex.moviez.di

import com.obrabex.moviez.featureMovies.domain.repository.GetMoviesRepository
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesRepository
import com.obrabex.moviez.featureMovies.domain.useCases.GetLatestMovies
import com.obrabex.moviez.featureMovies.domain.useCases.GetLatestTvSeries
import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase
import com.obrabex.moviez.featureMovies.domain.useCases.GetPopularMovies
import com.obrabex.moviez.featureMovies.domain.useCases.GetPopularTvSeries
import com.obrabex.moviez.featureMovies.domain.useCases.GetTopRatedMovies
import com.obrabex.moviez.featureMovies.domain.useCases.GetTrendingMovies
import com.obrabex.moviez.featureMovies.domain.useCases.GetTrendingTvSeries
import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object UseCaseModule {
    @Provides
    @Singleton
    fun provideMoviesUseCase(getMoviesRepository: GetMoviesRepository): GetMoviesUseCase =
        GetMoviesUseCase(
            getPopularMovies = GetPopularMovies(getMoviesRepository),
            getTopRatedMovies = GetTopRatedMovies(getMoviesRepository),
            getLatestMovies = GetLatestMovies(getMoviesRepository),
            getTrendingMovies = GetTrendingMovies(getMoviesRepository)
        )


    /**
     * This follows the movie pattern, but with three use cases, since the TV-series aggregate has
     * no top-rated entry.
     */
    @Provides
    @Singleton
    fun provideTvSeriesUseCase(getTvSeriesRepository: GetTvSeriesRepository): GetTvSeriesUseCase =
        GetTvSeriesUseCase(
            getPopularTvSeries = GetPopularTvSeries(getTvSeriesRepository),
            getLatestTvSeries = GetLatestTvSeries(getTvSeriesRepository),
            getTrendingTvSeries = GetTrendingTvSeries(getTvSeriesRepository)
        )
}
