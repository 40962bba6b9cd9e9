/*
 * Filters the repository's popular-movies paging stream down to movies with a release date no
 * later than yesterday, optionally narrowed to one genre, and caches the filtered pages in the
 * caller's scope. That scope decides how long the cached stream stays alive.
 */
package com.obrabex.moviez.featureMovies.domain.useCases

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.domain.repository.GetMoviesRepository
import com.obrabex.moviez.util.convertToDate
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPopularMovies @Inject constructor(
    private val getMoviesRepository: GetMoviesRepository,
) {
    /**
     * Each call builds a new cached flow, so reusing the returned flow lets later collectors share
     * pages already loaded.
     */
    operator fun invoke(
        scope: CoroutineScope,
        genreId: Int? = null,
    ): Flow<PagingData<Movie>> {
        // With a genre, both titles must be present and genreIds must hold the requested id but
        // not 99. Without one, either title is enough.
        return if (genreId != null) {
            // Because && short-circuits, convertToDate only ever receives a non-empty string. A
            // movie released today fails the date test, while one released yesterday passes.
            getMoviesRepository
                .getPopularMovies()
                .map { value: PagingData<Movie> ->
                    value.filter { movie: Movie ->
                        movie.title != null &&
                            movie.originalTitle != null &&
                            movie.releaseDate != null && movie.releaseDate!!.isNotEmpty() &&
                            movie.genreIds.contains(genreId) &&
                            !convertToDate(movie.releaseDate!!).isAfter(LocalDate.now().minusDays(1)) &&
                            !movie.genreIds.contains(99)
                    }
                }.cachedIn(scope)
        } else {
            // LocalDate.now() is read for each movie, so the cutoff can move if filtering runs
            // across midnight.
            getMoviesRepository
                .getPopularMovies()
                .map { value: PagingData<Movie> ->
                    value.filter { movie: Movie ->
                        (movie.title != null || movie.originalTitle != null) &&
                            movie.releaseDate != null && movie.releaseDate!!.isNotEmpty() &&
                            !convertToDate(movie.releaseDate!!).isAfter(LocalDate.now().minusDays(1))
                    }
                }.cachedIn(scope)
        }
    }
}
