/*
 * Draws the home header: a bold app title with search and download icon buttons at the far end,
 * and below it two text links for the trending and popular lists. It holds no state, and each tap
 * goes straight to its callback.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Title with the search and download buttons, then the Trending and Popular "view all" links. */
@Composable
fun HomeTopSection(
    onSearchClicked: () -> Unit,
    onDownloadClicked: () -> Unit,
    onViewTrendingClicked: () -> Unit,
    onMostWatchedClicked: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // SpaceBetween puts the title at the start and the icon group at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Moviez",
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
            )
            Row {
                // The button contents are fixed lambdas held in
                // ComposableSingletonsHomeTopSectionKt, so the same instance is passed on every
                // recomposition.
                IconButton(onClick = onSearchClicked, content = ComposableSingletonsHomeTopSectionKt.searchIcon)
                IconButton(onClick = onDownloadClicked, content = ComposableSingletonsHomeTopSectionKt.downloadIcon)
            }
        }
        // The links sit left-aligned under the title row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
            TextButton(onClick = onViewTrendingClicked, content = ComposableSingletonsHomeTopSectionKt.trendingLabel)
            // The popularLabel link fires onMostWatchedClicked.
            TextButton(onClick = onMostWatchedClicked, content = ComposableSingletonsHomeTopSectionKt.popularLabel)
        }
    }
}
