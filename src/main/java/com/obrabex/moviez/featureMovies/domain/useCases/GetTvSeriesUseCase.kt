/*
 * Groups the popular, latest and trending TV series use cases into one value.
 */
package com.obrabex.moviez.featureMovies.domain.useCases

data class GetTvSeriesUseCase(
    val getPopularTvSeries: GetPopularTvSeries,
    val getLatestTvSeries: GetLatestTvSeries,
    val getTrendingTvSeries: GetTrendingTvSeries,
)
