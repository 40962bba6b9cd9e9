/*
 * Exposes the repository's popular TV series as a paging flow, dropping series with a null name or
 * original name and, when a genre id is given, series without that id, then caching pages in the
 * caller's scope.
 */
package com.obrabex.moviez.featureMovies.domain.useCases

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPopularTvSeries @Inject constructor(
    private val getTvSeriesRepository: GetTvSeriesRepository,
) {

    /**
     * Each call starts a new repository flow with its own cache, which lasts until the given scope
     * is cancelled.
     */
    operator fun invoke(
        scope: CoroutineScope,
        genreId: Int? = null,
    ): Flow<PagingData<TVSeries>> = if (genreId != null) {
        getTvSeriesRepository.getPopularTvSeries()
            .map { pagingData ->
                pagingData.filter {
                    // With genreId 18, a series with genreIds [18, 10765] passes only if both
                    // names are non-null.
                    it.name != null &&
                        it.originalName != null &&
                        it.genreIds.contains(genreId)
                }
            }
            .cachedIn(scope)
    } else {
        getTvSeriesRepository.getPopularTvSeries()
            .map { pagingData ->
                pagingData.filter {
                    it.name != null &&
                        it.originalName != null
                }
            }
            .cachedIn(scope)
    }
}
