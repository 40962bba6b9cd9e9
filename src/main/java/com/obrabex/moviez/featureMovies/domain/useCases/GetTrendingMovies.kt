/*
 * Turns the repository's trending movie pages into a filtered, cached paging flow. The invoke
 * operator chooses one of two near-identical pipelines depending on whether a genre id is passed.
 * Each pipeline maps every emitted PagingData through a per-movie filter, then caches it in the
 * caller's scope.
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

class GetTrendingMovies @Inject constructor(
    private val getMoviesRepository: GetMoviesRepository
) {
    /**
     * A null genreId makes the let block skip, so the elvis falls through to the pipeline without
     * a genre check. The date test keeps only releases dated yesterday or earlier: a movie dated
     * today is dropped, one dated yesterday is kept. LocalDate.now() is read again for each movie
     * as it is filtered.
     */
    operator fun invoke(
        scope: CoroutineScope,
        genreId: Int? = null
    ): Flow<PagingData<Movie>> =
        genreId?.let {
            // The let block always returns a flow, so the elvis branch never also runs when a
            // genre is given. This branch adds one requirement: the movie's genreIds must contain
            // genreId.
            getMoviesRepository.getTrendingMovies()
                .map { pagingData ->
                    pagingData.filter { movie ->
                        (movie.title != null || movie.originalTitle != null)
                                && movie.releaseDate != null
                                && movie.releaseDate.isNotEmpty()
                                && movie.genreIds.contains(genreId)
                                && !convertToDate(movie.releaseDate).isAfter(LocalDate.now().minusDays(1))
                                && !movie.genreIds.contains(99) // remove documentaries
                    }
                }
                .cachedIn(scope)
        } ?: getMoviesRepository.getTrendingMovies()
            .map { pagingData ->
                pagingData.filter { movie ->
                    (movie.title != null || movie.originalTitle != null)
                            && movie.releaseDate != null
                            && movie.releaseDate.isNotEmpty()
                            && !convertToDate(movie.releaseDate).isAfter(LocalDate.now().minusDays(1))
                            && !movie.genreIds.contains(99) // remove documentaries
                }
            }
            .cachedIn(scope)
}
