/*
 * Builds the paged list of movies or TV series that the filter screen asked for, from the type,
 * category and genre route arguments. Both flows are lazy, so only the one the screen reads gets a
 * pager.
 */
package com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase
import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase
import com.obrabex.moviez.util.movieGenres
import com.obrabex.moviez.util.tvSeriesGenres
import kotlinx.coroutines.flow.Flow

/**
 * The films of the filter's type, category and genre (route arguments). The genre name becomes
 * its TMDB id; an unknown name filters nothing out.
 */
class FilterFilmsScreenViewModel(
    private val getMoviesUseCase: GetMoviesUseCase,
    private val getTvSeriesUseCase: GetTvSeriesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Missing arguments become empty strings. An empty type then uses the TV series genres, since
     * only "Movies" selects the movie map.
     */
    val type: String = savedStateHandle["type"] ?: ""
    val category: String = savedStateHandle["category"] ?: ""
    val genre: String = savedStateHandle["genre"] ?: ""

    /**
     * Looks up the genre name in the type's map and returns its key. An empty or unknown name
     * yields null.
     */
    val genreId: Int? = (if (type == "Movies") movieGenres else tvSeriesGenres).entries
        .firstOrNull { it.value == genre }?.key

    /**
     * Lazy, so reading only tvSeries never creates a movie pager. Category matching is exact and
     * case-sensitive, unlike CategoryScreenViewModel.
     */
    val movies: Flow<PagingData<Movie>> by lazy {
        when (category) {
            "Popular" -> getMoviesUseCase.getPopularMovies(viewModelScope, genreId)
            "Top Rated" -> getMoviesUseCase.getTopRatedMovies(viewModelScope, genreId)
            "Latest" -> getMoviesUseCase.getLatestMovies(viewModelScope, genreId)
            else -> getMoviesUseCase.getTrendingMovies(viewModelScope, genreId)
        }
    }

    /** TV series have no top-rated list; it shows the popular ones. */
    val tvSeries: Flow<PagingData<TVSeries>> by lazy {
        // An unknown or empty category falls back to trending.
        when (category) {
            "Popular", "Top Rated" -> getTvSeriesUseCase.getPopularTvSeries(viewModelScope, genreId)
            "Latest" -> getTvSeriesUseCase.getLatestTvSeries(viewModelScope, genreId)
            else -> getTvSeriesUseCase.getTrendingTvSeries(viewModelScope, genreId)
        }
    }
}
