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

/**
 * The filtered paging flow is cached in the caller's scope, so it is shared by all collectors and
 * lives only as long as that scope.
 */
class GetLatestMovies @Inject constructor(
    private val getMoviesRepository: GetMoviesRepository
) {

    // Keeps only titled movies with a release date no later than today,
    // optionally restricted to the given genre (documentaries, genre id 99, left out).
    operator fun invoke(
        scope: CoroutineScope,
        genreId: Int? = null
    ): Flow<PagingData<Movie>> = getMoviesRepository.getLatestMovies().map {
        // Dates must be on or before yesterday, so today's releases are excluded. A genre requires
        // both titles and genre ids holding genreId but not 99; otherwise either title suffices.
        if (genreId != null) it.filter { movie ->
            movie.title != null &&
                    movie.originalTitle != null &&
                    movie.releaseDate != null &&
                    movie.releaseDate!!.isNotEmpty() &&
                    movie.genreIds.contains(genreId) &&
                    !convertToDate(movie.releaseDate!!).isAfter(LocalDate.now().minusDays(1)) &&
                    !movie.genreIds.contains(99)
        }
        else it.filter { movie ->
            (movie.title != null || movie.originalTitle != null) &&
                    movie.releaseDate != null &&
                    movie.releaseDate!!.isNotEmpty() &&
                    !convertToDate(movie.releaseDate!!).isAfter(LocalDate.now().minusDays(1))
        }
    }.cachedIn(scope)

}
