/*
 * Declares paged feeds for latest, trending and popular TV series, each a non-suspending Flow of
 * PagingData.
 */
package com.obrabex.moviez.featureMovies.domain.repository

import androidx.paging.PagingData
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import kotlinx.coroutines.flow.Flow

interface GetTvSeriesRepository {
    fun getLatestTvSeries(): Flow<PagingData<TVSeries>>
    fun getTrendingTvSeries(): Flow<PagingData<TVSeries>>
    fun getPopularTvSeries(): Flow<PagingData<TVSeries>>
}
