/*
 * Searches the remote movie API for a text query, using the stored API token, and drops results
 * carrying one genre id. safeApiCall wraps the filtered list as a Result, and flowOf hands it to
 * the caller as a one-value Flow.
 */
package com.obrabex.moviez.featureMovies.data.remote.repository

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.data.remote.TMDBApi
import com.obrabex.moviez.featureMovies.data.remote.dtos.searchResponse.SearchResult
import com.obrabex.moviez.featureMovies.domain.repository.SearchMovieRepository
import com.obrabex.moviez.util.Result
import com.obrabex.moviez.util.safeApiCall
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class SearchMovieRepositoryImpl @Inject constructor(
    private val tmdbApi: TMDBApi,
    private val prefsDataStore: PrefsDataStore,
) : SearchMovieRepository {

    /**
     * The request runs eagerly when searchMovie is called, before anyone collects; the returned
     * Flow only re-emits that already computed Result.
     */
    override suspend fun searchMovie(searchQuery: String): Flow<Result<List<SearchResult>>> =
        flowOf(
            safeApiCall {
                // The token is the first value of the stored token Flow, so the request waits
                // until that Flow emits.
                tmdbApi.searchMovie(
                    prefsDataStore.getTMDBApiToken().first(),
                    searchQuery,
                ).results.filter {
                    // Drop results tagged with genre id 99
                    99 !in it.genreIds
                }
            },
        )
}
