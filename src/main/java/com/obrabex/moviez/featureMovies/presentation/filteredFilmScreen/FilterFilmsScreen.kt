/*
 * Shows a paged grid of either movies or TV series under a top bar that holds a back button, a
 * "Filter" title and three chips labelled with the chosen type, category and genre.
 * FilterFilmScreen reads the type from the view model, collects only the matching paged flow, and
 * passes that one list to FilterFilmScreenContent. The content composable draws a grid for
 * whichever list it receives. Chips only displays the three strings: none is selected and tapping
 * them does nothing.
 */
package com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.obrabex.moviez.R
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MoviesLazyGrid
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.TvSeriesLazyGrid

@Composable
fun FilterFilmScreen(
    model: FilterFilmsScreenViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
    onMovieClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit = { _, _, _ -> },
    onTvSeriesClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit = { _, _, _ -> }
) {
    // Only the exact string "Movies" picks the movie branch; any other type value, including a
    // different letter case, falls through to TV series.
    if (model.type == "Movies") {
        // collectAsLazyPagingItems collects the paging flow while this branch is in composition,
        // so only the flow for the current type is collected.
        val items: LazyPagingItems<Movie> = model.movies.collectAsLazyPagingItems()

        FilterFilmScreenContent(
            onBackClicked = onBackClicked,
            type = model.type,
            category = model.category,
            genre = model.genre,
            movies = items,
            onMovieClicked = onMovieClicked,
        )
    } else {
        // Only the series flow is collected in this branch, so model.movies is never read here.
        val items: LazyPagingItems<TVSeries> = model.tvSeries.collectAsLazyPagingItems()

        // Only tvSeries is passed, so movies keeps its null default and just the series grid is
        // drawn.
        FilterFilmScreenContent(
            onBackClicked = onBackClicked,
            type = model.type,
            category = model.category,
            genre = model.genre,
            tvSeries = items,
            onTvSeriesClicked = onTvSeriesClicked,
        )
    }
}

/**
 * Takes already-collected paging items instead of the view model, so it can be called with a list
 * of either type. The click callbacks default to no-ops.
 */
@Composable
fun FilterFilmScreenContent(
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit,
    type: String,
    category: String,
    genre: String,
    movies: LazyPagingItems<Movie>? = null,
    tvSeries: LazyPagingItems<TVSeries>? = null,
    onMovieClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit = { _, _, _ -> },
    onTvSeriesClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit = { _, _, _ -> }
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back icon is given an empty content description.
                    IconButton(
                        onClick = onBackClicked,
                        content = { Icon(painter = painterResource(R.drawable.ic_arrow_back), "") }
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = "Filter",
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    )
                }
                // The chips are part of the top bar, so they sit outside the padded content area
                // that holds the grid.
                Chips(
                    type = type,
                    category = category,
                    genre = genre,
                )
            }
        },
        content = {
            Column(modifier = Modifier.padding(it)) {
                // A grid is drawn only for a non-null list. Passing both lists stacks both grids
                // in the same column, and passing neither leaves the content empty. The column is
                // padded by the Scaffold insets so the grid starts below the top bar.
                movies?.let {
                    MoviesLazyGrid(
                        movies = movies,
                        onMovieClicked = onMovieClicked,
                    )
                }
                tvSeries?.let {
                    TvSeriesLazyGrid(
                        tvSeries = tvSeries,
                        onTvSeriesClicked = onTvSeriesClicked,
                    )
                }
            }
        }
    )
}

@Composable
fun Chips(
    modifier: Modifier = Modifier,
    type: String,
    category: String,
    genre: String,
) {
    // The three chips sit in one row, 8dp apart, with 8dp of padding at each side.
    Row(
        modifier = modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // selected = false and an empty onClick make each chip a plain label. A zero corner radius
        // gives square corners.
        FilterChip(
            selected = false,
            onClick = {},
            label = { Text(type) },
            shape = RoundedCornerShape(0.dp)
        )
        FilterChip(
            selected = false,
            onClick = {},
            label = { Text(category) },
            shape = RoundedCornerShape(0.dp)
        )
        FilterChip(
            selected = false,
            onClick = {},
            label = { Text(genre) },
            shape = RoundedCornerShape(0.dp)
        )
    }
}
