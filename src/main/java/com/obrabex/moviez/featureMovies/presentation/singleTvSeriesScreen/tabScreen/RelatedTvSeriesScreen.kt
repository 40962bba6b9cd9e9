/*
 * Shows the related TV series held in the series screen's UI state as a vertical list of clickable
 * MovieItem rows, and reports the tapped series' id and image paths through a callback.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieItem
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesUiState

/**
 * onRelatedClicked takes the id, then the backdrop path, then the poster path; both paths are
 * Strings, so swapping them would still compile.
 */
@Composable
fun RelatedTvSeriesScreen(
    uiState: TvSeriesUiState,
    onRelatedClicked: (Int, String, String) -> Unit,
) {
    // The 1000 dp cap gives the lazy list a bounded height, which a LazyColumn needs when placed
    // inside a vertically scrolling parent.
    LazyColumn(modifier = Modifier
        .fillMaxWidth(1f)
        .heightIn(max = 1000.dp)) {
        // An empty relatedTvSeries list renders no rows; titles fall back from originalName to
        // name to "Unknown".
        items(uiState.relatedTvSeries) { tvSeries ->
            val title: String =
                tvSeries.originalName ?: tvSeries.name ?: "Unknown"
            // Poster is preferred, backdrop is the fallback image
            val imagePath: String = tvSeries.posterPath ?: tvSeries.backdropPath ?: ""
            // The click passes the raw backdrop and poster separately, each empty when null.
            MovieItem(
                posterPath = imagePath,
                title = title,
                clickable = true,
                onClick = {
                    onRelatedClicked(
                        tvSeries.id,
                        tvSeries.backdropPath ?: "",
                        tvSeries.posterPath ?: "",
                    )
                },
                overview = tvSeries.overview,
            )
        }
    }
}
