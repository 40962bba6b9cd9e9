/*
 * Contract for a TV series' details page. In the shown implementation each method fetches when it
 * is called and returns a flow that emits the wrapped result once.
 */
package com.obrabex.moviez.featureMovies.domain.repository

import com.obrabex.moviez.featureMovies.data.remote.dtos.TvSeriesResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.credits.CreditResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.episodes.SeasonResponse
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries.SingleTvSeriesResponse
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.flow.Flow

interface GetTvSeriesDetailsRepository {
    suspend fun getTvSeriesDetails(tvSeriesId: Int): Flow<Result<SingleTvSeriesResponse>>
    suspend fun getSeasonEpisodes(tvSeriesId: Int, seasonNumber: Int): Flow<Result<SeasonResponse>>
    /**
     * Related series reuse the list page type, so they also carry page and total counts.
     */
    suspend fun getRelatedTvSeries(tvSeriesId: Int): Flow<Result<TvSeriesResponseDto>>
    suspend fun getTvSeriesCredits(tvSeriesId: Int): Flow<Result<CreditResponseDto>>
}
