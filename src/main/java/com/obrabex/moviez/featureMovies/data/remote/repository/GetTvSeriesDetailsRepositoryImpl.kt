/*
 * Serves a TV series' details page from TMDB: details, one season's episodes, related series and
 * credits. Each call waits for the stored key inside the safeApiCall block and returns a flow that
 * emits that one result.
 */
package com.obrabex.moviez.featureMovies.data.remote.repository

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.data.remote.TMDBApi
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesDetailsRepository
import com.obrabex.moviez.util.safeApiCall
import kotlinx.coroutines.flow.flowOf

class GetTvSeriesDetailsRepositoryImpl(
    private val tmdbApi: TMDBApi,
    private val prefsDataStore: PrefsDataStore,
) : GetTvSeriesDetailsRepository {
    /**
     * The request runs when this function is called. Collecting the flow only hands over the
     * finished result.
     */
    override suspend fun getTvSeriesDetails(tvSeriesId: Int) =
        flowOf(safeApiCall { tmdbApi.getTvSeriesDetails(tvSeriesId, prefsDataStore.tmdbToken()) })

    /**
     * seasonNumber is passed on as given. No check against numberOfSeasons happens here.
     */
    override suspend fun getSeasonEpisodes(tvSeriesId: Int, seasonNumber: Int) =
        flowOf(safeApiCall { tmdbApi.getSeasonEpisodes(tvSeriesId, seasonNumber, prefsDataStore.tmdbToken()) })

    override suspend fun getRelatedTvSeries(tvSeriesId: Int) =
        flowOf(safeApiCall { tmdbApi.getRelatedTvSeries(tvSeriesId, prefsDataStore.tmdbToken()) })

    override suspend fun getTvSeriesCredits(tvSeriesId: Int) =
        flowOf(safeApiCall { tmdbApi.getTvSeriesCredits(tvSeriesId, prefsDataStore.tmdbToken()) })
}
