/*
 * Shows the cast from the movie screen's UI state as a padded lazy list with 8 dp gaps between
 * rows. It reads only uiState.cast and holds no state of its own.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.tabScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.MovieScreenUiState
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.components.CastItem

@Composable
fun MovieCastScreen(
    uiState: MovieScreenUiState
) {
    Column(modifier = Modifier.padding(8.dp)) {
        // The 1000 dp cap gives the lazy list a finite height; rows beyond it scroll inside the
        // list.
        LazyColumn(
            modifier = Modifier.heightIn(0.dp, 1000.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each cast entry becomes one CastItem row. An empty cast leaves only the 8 dp
            // padding.
            items(uiState.cast) {
                CastItem(
                    modifier = Modifier,
                    cast = it
                )
            }
        }
    }
}
