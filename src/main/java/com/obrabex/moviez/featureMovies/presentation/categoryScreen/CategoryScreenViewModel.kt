/*
 * Picks one of four paged movie lists from a category string. The string starts from the route and
 * can be replaced later; each change swaps the emitted list.
 */
package com.obrabex.moviez.featureMovies.presentation.categoryScreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The movies of one category: "Trending" (also for an unknown key), "Popular", "Top Rated" or
 * "Latest", whatever their case. The category comes from the route, else Trending.
 */
class CategoryScreenViewModel(
    getMoviesUseCase: GetMoviesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Reads the route key "category"; if it is absent, Trending is used.
     */
    private val _category = MutableStateFlow(savedStateHandle.get<String>("category") ?: "Trending")
    val category: StateFlow<String> = _category.asStateFlow()

    /**
     * All four flows are built up front, so switching category reuses an existing flow instead of
     * asking the use case again.
     */
    private val trending = getMoviesUseCase.getTrendingMovies(viewModelScope)
    private val popular = getMoviesUseCase.getPopularMovies(viewModelScope)
    private val topRated = getMoviesUseCase.getTopRatedMovies(viewModelScope)
    private val latest = getMoviesUseCase.getLatestMovies(viewModelScope)

    /**
     * flatMapLatest drops the previous list when the category changes. Matching is
     * case-insensitive: "TOP RATED" gives topRated, and "Drama" falls through to trending.
     */
    val movies: Flow<PagingData<Movie>> = _category.flatMapLatest {
        when (it.lowercase()) {
            "popular" -> popular
            "top rated" -> topRated
            "latest" -> latest
            else -> trending
        }
    }

    /**
     * Any string is accepted. One that matches no list selects trending.
     */
    fun onCategorySelected(category: String) {
        _category.value = category
    }
}
