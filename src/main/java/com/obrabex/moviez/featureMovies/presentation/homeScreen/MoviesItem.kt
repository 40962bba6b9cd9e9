/*
 * Wraps MovieItems as one lazy list item, giving it both paged lists and the current tab flag.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.presentation.homeScreen.components.MovieItems

class MoviesItem(
    private val popularMovies: LazyPagingItems<Movie>,
    private val popularTvSeries: LazyPagingItems<TVSeries>,
    private val isPopularMovies: Boolean,
    private val onMovieClicked: (Int, String, String) -> Unit,
    private val onTvSeriesClicked: (Int, String, String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Only one click handler is passed on: the movie handler when isPopularMovies is true,
        // else the TV series handler. Both take (Int, String, String), so MovieItems calls either
        // the same way.
        MovieItems(
            Modifier,
            popularMovies,
            popularTvSeries,
            isPopularMovies,
            if (isPopularMovies) onMovieClicked else onTvSeriesClicked
        )
    }
}
