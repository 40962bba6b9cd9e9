/*
 * Lists the series' cast from the shared TvSeriesUiState, with one CastItem per member. Rows are 8
 * dp apart, and the list has 8 dp of padding around it. An empty cast shows nothing.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.components.CastItem
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesUiState

/** The series' cast, as the movie's cast tab shows it. */
@Composable
fun TvSeriesCastScreen(uiState: TvSeriesUiState) {
    Column(modifier = Modifier.padding(8.dp)) {
        // heightIn caps the list at 1000 dp, which gives it a bounded height when it sits inside a
        // scrolling parent.
        LazyColumn(modifier = Modifier.heightIn(0.dp, 1000.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(uiState.cast) { CastItem(modifier = Modifier, cast = it) }
        }
    }
}
