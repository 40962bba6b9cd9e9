/*
 * Wraps the repository's trending TV series paging flow, dropping items whose name or original
 * name is null and, when a genre is given, items that lack that genre id, then caches the filtered
 * pages in the caller's scope.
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

class GetTrendingTvSeries @Inject constructor(
    private val getTvSeriesRepository: GetTvSeriesRepository,
) {

    /**
     * Filtering runs on each page after it loads, so a page can come out shorter or empty;
     * cachedIn lets repeat collectors reuse loaded pages while scope is active.
     */
    operator fun invoke(scope: CoroutineScope, genreId: Int? = null): Flow<PagingData<TVSeries>> {
        return getTvSeriesRepository
            .getTrendingTvSeries().run {
                if (genreId != null) {
                    map { pagingData ->
                        pagingData.filter { tvSeries ->
                            tvSeries.name != null &&
                                tvSeries.originalName != null && tvSeries.genreIds
                                .contains(genreId)
                        }
                    }.cachedIn(scope)
                } else {
                    map { pagingData ->
                        pagingData.filter { tvSeries ->
                            tvSeries.name != null && tvSeries.originalName != null
                        }
                    }.cachedIn(scope)
                }
            }
    }
}
