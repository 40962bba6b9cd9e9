/*
 * Takes the repository's flow of the latest TV series pages and drops series without a name or
 * original name. When a genre id is given, it also keeps only series tagged with that genre. The
 * filtered paging flow is cached in the caller's scope.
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

class GetLatestTvSeries @Inject constructor(
  private val getTvSeriesRepository: GetTvSeriesRepository,
) {
  operator fun invoke(
    scope: CoroutineScope,
    genreId: Int? = null,
  ): Flow<PagingData<TVSeries>> {
    return with(getTvSeriesRepository.getLatestTvSeries()) {
      // With genreId 28, only series whose genreIds contain 28 pass. A null genreId makes let
      // return null, so the elvis falls back to the name-only filter.
      genreId?.let {
        map {
          it.filter { series ->
            series.name != null && series.originalName != null && series.genreIds.contains(
              genreId,
            )
          }
        }
      } ?: map {
        it.filter { series -> series.name != null && series.originalName != null }
      }
    }.cachedIn(scope)
  }
}
