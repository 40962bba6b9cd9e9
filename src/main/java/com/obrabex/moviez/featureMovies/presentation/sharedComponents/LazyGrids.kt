/*
 * Lays out paged movies or series as a three-column poster grid. Both grids walk the paging items
 * by index and hand each loaded entry to PosterCard. A tap on a card reports the id and the two
 * image paths.
 */
package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries

/** Three posters a row; a tap gives the id, the backdrop path and the poster path. */
@Composable
fun MoviesLazyGrid(
    modifier: Modifier = Modifier,
    movies: LazyPagingItems<Movie>,
    onMovieClicked: (Int, String, String) -> Unit,
) {
    LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = modifier.fillMaxSize()) {
        // Reading movies[i] lets paging load further pages. A null entry, such as a placeholder,
        // leaves its cell empty.
        items(count = movies.itemCount) { i ->
            val movie = movies[i] ?: return@items
            PosterCard(movie.posterPath.orEmpty()) {
                // Null backdrop or poster paths are sent as empty strings.
                onMovieClicked(movie.id, movie.backdropPath.orEmpty(), movie.posterPath.orEmpty())
            }
        }
    }
}

/** As MoviesLazyGrid, for TV series. */
@Composable
fun TvSeriesLazyGrid(
    modifier: Modifier = Modifier,
    tvSeries: LazyPagingItems<TVSeries>,
    onTvSeriesClicked: (Int, String, String) -> Unit,
) {
    LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = modifier.fillMaxSize()) {
        items(count = tvSeries.itemCount) { i ->
            val series = tvSeries[i] ?: return@items
            PosterCard(series.posterPath.orEmpty()) {
                onTvSeriesClicked(series.id, series.backdropPath.orEmpty(), series.posterPath.orEmpty())
            }
        }
    }
}

@Composable
private fun PosterCard(posterPath: String, onClick: () -> Unit) {
    // The poster path is appended to a fixed image base URL, so an empty path gives just the base.
    // Cards are 160dp tall with 4dp padding.
    MovieCard(
        modifier = Modifier.height(160.dp).padding(4.dp),
        imageUrl = "https://image.tmdb.org/t/p/w500/$posterPath",
        onClick = onClick,
    )
}
