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

class GetTopRatedMovies @Inject constructor(private val getMoviesRepository: GetMoviesRepository) {
    /**
     * Paging results are cached in scope, so collectors share loaded pages until scope is
     * cancelled. Filtering runs per page, so a page can come back shorter than loaded, or empty.
     */
    operator fun invoke(scope: CoroutineScope, genreId: Int? = null): Flow<PagingData<Movie>> {
        // A null genreId selects the looser filter below. In both branches "not upcoming" means
        // dated yesterday or earlier: a movie dated today fails the isAfter check and is dropped.
        return genreId?.let {
            getMoviesRepository.getTopRatedMovies()
                .map { pagingData: PagingData<Movie> ->
                    pagingData.filter { movie ->
                        // Filter to accept only movies with title and original title, valid release date,
                        // not upcoming, matching the requested genre and not a documentary (genre 99)
                        movie.title != null && movie.originalTitle != null &&
                                movie.releaseDate != null  && movie.releaseDate!!.length > 0 && movie.genreIds.contains(genreId)
                                && !convertToDate(movie.releaseDate!!).isAfter(LocalDate.now().minusDays(1))
                                && !movie.genreIds.contains(99)
                    }
                }
                .cachedIn(scope)
        }?: getMoviesRepository.getTopRatedMovies()
            .map { pagingData: PagingData<Movie> ->
                pagingData.filter { movie ->
                    // Filter to accept only movies with either title or original title, valid release date, and not upcoming
                    (movie.title != null || movie.originalTitle != null) &&
                            movie.releaseDate != null && movie.releaseDate!!.length > 0
                            && !convertToDate(movie.releaseDate!!).isAfter(LocalDate.now().minusDays(1))

                }
            }
            .cachedIn(scope)

    }
}
