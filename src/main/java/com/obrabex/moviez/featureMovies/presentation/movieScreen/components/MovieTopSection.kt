/*
 * Draws the Movies header: a bold title with search and filter buttons at the far end, then a
 * scrolling row of four category labels. The passed category only decides which label is tinted. A
 * tap hands the label text itself upward, and the caller decides what changes.
 */
package com.obrabex.moviez.featureMovies.presentation.movieScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.R

/** Title with search and filter, then the category tabs; the chosen one is highlighted. */
@Composable
fun MovieTopSection(
    category: String,
    onSearchClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onCategorySelected: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "Movies", style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold))
            Row {
                // Search reuses a fixed content lambda, while the filter icon below is built
                // inline at 20dp.
                IconButton(onClick = onSearchClicked, content = ComposableSingletonsMovieTopSectionKt.searchIcon)
                IconButton(onClick = onFilterClicked) {
                    Icon(painterResource(R.drawable.ic_filter), contentDescription = "Filter", modifier = Modifier.size(20.dp))
                }
            }
        }
        // The LazyRow scrolls sideways if the four labels don't fit.
        LazyRow {
            // Each tap sends the label as shown, for example "Top Rated", so onCategorySelected
            // receives exactly these strings.
            items(listOf("Trending", "Popular", "Top Rated", "Latest")) { tab ->
                TextButton(onClick = { onCategorySelected(tab) }) {
                    // The match ignores case, so the category "top rated" still tints "Top Rated".
                    // A category that matches no label leaves every tab in onBackground.
                    Text(
                        text = tab,
                        color = if (tab.equals(category, ignoreCase = true)) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
        }
    }
}
