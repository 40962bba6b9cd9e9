/*
 * Renders a scrollable list of quality choices as full-width clickable text rows. Each entry pairs
 * an integer key with a label. Tapping a row passes its key to the callback. The row whose key
 * equals the selected key is drawn in the primary color, and the others use onBackground.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.TrackSelectionContent(
    qualities: List<Pair<Int, String>>,
    onTrackSelected: (Int) -> Unit,
    selectedQuality: Int,
) {
    // The sort builds a new list on each recomposition and leaves the caller's list unchanged. For
    // example, keys 360, 1080 and 720 are shown as 1080, 720, 360.
    LazyColumn(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
    ) {
        // Highest quality first
        items(qualities.sortedByDescending { it.first }) { (quality, label) ->
            Text(
                text = label,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable { onTrackSelected(quality) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                color =
                    if (quality == selectedQuality) {
                        // Rows match the selection by key alone. Duplicate keys all highlight
                        // together, and a selected key that is not in the list highlights no row.
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onBackground
                    },
            )
        }
    }
}
