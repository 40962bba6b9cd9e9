/*
 * Draws the header of the TV series screen: a bold title and a search icon button on one row, with
 * three text buttons for the trending, popular and latest lists below it. The composable holds no
 * state of its own. The caller passes the current category string and four click callbacks, and
 * each tap is passed straight to its callback. Only the text color marks the selected category, by
 * matching category against fixed lowercase strings.
 */
package com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * With the default category value, none of the three labels matches, so all of them are drawn in
 * onBackground color.
 */
@Composable
fun TvSeriesTopSection(
    modifier: Modifier = Modifier,
    category: String = "",
    onSearchClicked: () -> Unit,
    onTrendingClicked: () -> Unit,
    onPopularClicked: () -> Unit,
    onLatestClicked: () -> Unit,
) {
    // The caller's modifier is applied first, and full width and 8dp padding on every side are
    // chained after it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // SpaceBetween pushes the title to the start and the search button to the end. The bottom
        // padding separates this row from the category buttons.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Tv Series",
                style = MaterialTheme.typography.headlineMedium
                    .copy(fontWeight = FontWeight.Bold),
            )
            IconButton(
                onClick = onSearchClicked,
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Search",
                )
            }
        }
        // Arrangement.Start packs the three buttons at the left instead of spreading them across
        // the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(
                onClick = onTrendingClicked,
            ) {
                Text(
                    text = "Trending",
                    color = if (category == "trending") {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onBackground
                    },
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            TextButton(
                onClick = onPopularClicked,
            ) {
                Text(
                    text = "Popular",
                    color = if (category == "popular") {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onBackground
                    },
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            TextButton(
                onClick = onLatestClicked,
            ) {
                Text(
                    text = "Latest",
                    color = if (category == "latest") {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onBackground
                    },
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}
