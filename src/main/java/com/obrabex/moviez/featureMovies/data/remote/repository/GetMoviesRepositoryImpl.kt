/*
 * Exposes the four TMDB movie lists as paged flows. Each endpoint is passed as a function
 * reference to one shared pager, so they all share key lookup and paging rules.
 */
package com.obrabex.moviez.featureMovies.data.remote.repository

import androidx.paging.PagingData
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.data.remote.TMDBApi
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.MoviesResponseDto
import com.obrabex.moviez.featureMovies.domain.repository.GetMoviesRepository
import kotlinx.coroutines.flow.Flow

class GetMoviesRepositoryImpl(
    private val tmdbApi: TMDBApi,
    private val prefsDataStore: PrefsDataStore,
) : GetMoviesRepository {
    override fun getLatestMovies() = pager(tmdbApi::getLatestMovies)

    override fun getTopRatedMovies() = pager(tmdbApi::getTopRatedMovies)

    override fun getTrendingMovies() = pager(tmdbApi::getTrendingMovies)

    override fun getPopularMovies() = pager(tmdbApi::getPopularMovies)

    /**
     * Adapts an endpoint taking the key and a page number to tmdbPager's loader, which needs the
     * page's results and totalPages. For example, page 3 of 10 answers the results plus 10, so
     * paging stops after page 10.
     */
    private fun pager(list: suspend (String, Int) -> MoviesResponseDto): Flow<PagingData<Movie>> =
        tmdbPager(prefsDataStore) { token, page -> list(token, page).let { it.results to it.totalPages } }
}
