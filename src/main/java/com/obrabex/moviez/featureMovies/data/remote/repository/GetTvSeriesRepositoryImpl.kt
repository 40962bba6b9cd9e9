/*
 * Exposes TMDB's latest, trending and popular TV series as paged flows through the shared
 * tmdbPager. There is no top-rated list here.
 */
package com.obrabex.moviez.featureMovies.data.remote.repository

import androidx.paging.PagingData
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.data.remote.TMDBApi
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.data.remote.dtos.TvSeriesResponseDto
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesRepository
import kotlinx.coroutines.flow.Flow

class GetTvSeriesRepositoryImpl(
    private val tmdbApi: TMDBApi,
    private val prefsDataStore: PrefsDataStore,
) : GetTvSeriesRepository {
    override fun getLatestTvSeries() = pager(tmdbApi::getLatestTvSeries)

    override fun getTrendingTvSeries() = pager(tmdbApi::getTrendingTvSeries)

    override fun getPopularTvSeries() = pager(tmdbApi::getPopularTvSeries)

    /**
     * Turns each response page into its results and total page count. The paging source uses that
     * pair to decide whether a next page exists, e.g. page 5 of 5 has no next key.
     */
    private fun pager(list: suspend (String, Int) -> TvSeriesResponseDto): Flow<PagingData<TVSeries>> =
        tmdbPager(prefsDataStore) { token, page -> list(token, page).let { it.results to it.totalPages } }
}
