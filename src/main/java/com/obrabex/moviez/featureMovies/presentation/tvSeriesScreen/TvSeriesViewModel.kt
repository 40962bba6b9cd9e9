/*
 * Holds the selected category as a StateFlow and maps it to one of three paging flows built at
 * construction.
 */
package com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest

/** The TV series of the chosen category: "trending" (the default), "popular" or "latest". */
class TvSeriesViewModel(getTvSeriesUseCase: GetTvSeriesUseCase) : ViewModel() {
    private val _category = MutableStateFlow("trending")
    val category: StateFlow<String> = _category.asStateFlow()

    /**
     * All three flows are created up front with viewModelScope. Switching back to a category
     * therefore reuses the same flow object instead of building a new one.
     */
    private val trending = getTvSeriesUseCase.getTrendingTvSeries(viewModelScope)
    private val popular = getTvSeriesUseCase.getPopularTvSeries(viewModelScope)
    private val latest = getTvSeriesUseCase.getLatestTvSeries(viewModelScope)

    /**
     * flatMapLatest drops the previous category's flow on each change. Any other value, for
     * example "upcoming", falls back to trending.
     */
    val tvSeries: Flow<PagingData<TVSeries>> = _category.flatMapLatest {
        when (it) {
            "popular" -> popular
            "latest" -> latest
            else -> trending
        }
    }

    /**
     * Setting the current value again emits nothing, because StateFlow ignores equal values.
     */
    fun onCategorySelected(category: String) {
        _category.value = category
    }
}
