/*
 * Shows the user's saved movies and TV series in one scrolling list. WatchListScreen collects two
 * state flows from a Hilt-provided SavedFilmsViewModel and hands their current lists to
 * WatchListScreenContent. That function keeps no state of its own, so it can be called directly
 * with plain lists.
 */
package com.obrabex.moviez.featureMovies.presentation.savedFilms

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.featureMovies.data.local.entities.MovieEntity
import com.obrabex.moviez.featureMovies.data.local.entities.TvSeriesEntity
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieItem

@Composable
fun WatchListScreen(
    model: SavedFilmsViewModel = hiltViewModel(),
) {
    // Each new value on either flow recomposes the screen with the latest lists.
    val movies by model.savedMovies.collectAsState()
    val tvSeries by model.savedTvSeries.collectAsState()
    WatchListScreenContent(
        movies = movies,
        tvSeries = tvSeries,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WatchListScreenContent(
    modifier: Modifier = Modifier,
    movies: List<MovieEntity>,
    tvSeries: List<TvSeriesEntity>,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
        },
    ) { innerPadding: PaddingValues ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Placeholder shown while nothing has been saved yet
            if (movies.isEmpty() && tvSeries.isEmpty()) {
                // This placeholder shows only when both lists are empty. The LazyColumn below
                // still composes but emits no items in that case.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Coming soon")
                }
            }
            LazyColumn {
                if (movies.isNotEmpty()) {
                    // The header is added only when there is at least one movie, so an empty
                    // section gets no header.
                    stickyHeader {
                    }
                }
                items(movies) {
                    // Title falls back from title to originalTitle to an empty string; for
                    // example, a null title with originalTitle "X" shows "X".
                    MovieItem(
                        posterPath = it.posterPath ?: "",
                        title = it.title ?: it.originalTitle ?: "",
                        overview = it.overview ?: "",
                    )
                }

                if (tvSeries.isNotEmpty()) {
                    stickyHeader {
                    }
                }
                items(tvSeries) {
                    // TV series reuse MovieItem but take name, then originalName, in place of the
                    // movie title fields.
                    MovieItem(
                        posterPath = it.posterPath ?: "",
                        title = it.name ?: it.originalName ?: "",
                        overview = it.overview ?: "",
                    )
                }
            }
        }
    }
}
