/*
 * Shows the related movies from the screen's UI state as a vertical list of clickable movie items,
 * and reports each clicked item's id and image paths through the callback.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.tabScreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieItem
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.MovieScreenUiState

@Composable
fun RelatedMoviesScreen(
    uiState: MovieScreenUiState,
    onRelatedClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit,
) {
    // Caps the lazy list at a maximum height of 1000 dp.
    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 1000.dp)) {
        items(items = uiState.relatedMovies) {
            // Prefers the title, then the original title, then the fixed text "Unknown".
            val title = it.title ?: it.originalTitle ?: "Unknown"
            // The shown image falls back from poster to backdrop to an empty string. On click, a
            // null id becomes 0 and each missing path becomes an empty string.
            MovieItem(
                posterPath = it.posterPath ?: it.backdropPath.orEmpty(),
                title = title,
                clickable = true,
                onClick = { onRelatedClicked(it.id ?: 0, it.backdropPath.orEmpty(), it.posterPath.orEmpty()) },
                overview = it.overview.orEmpty(),
            )
        }
    }
}
