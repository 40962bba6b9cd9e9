/*
 * Draws one header row for a lazy list: a bold "Popular" title on the left and two clickable
 * labels, "Movies" and "TV Series", on the right. The caller owns the selection: each label
 * reports its choice through showPopularMovies, and isPopularMovies picks which label gets the
 * primary colour.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.obrabex.moviez.util.clickableSingle

/**
 * Keeps no state of its own, so the highlight moves only when the caller rebuilds this item with a
 * new isPopularMovies value.
 */
class HomeScreenTabsItem(
    private val showPopularMovies: (Boolean) -> Unit,
    private val isPopularMovies: Boolean,
) {
    @Composable
    fun LazyItemScope.Content() {
        // SpaceBetween pushes the title to the left edge and the label group to the right edge of
        // the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "Popular",
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Bold
                )
            )
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    "Movies",
                    modifier = Modifier
                        .clickableSingle {
                            // Sends true to select movies, and this label does not check the
                            // current selection first.
                            showPopularMovies(true)
                        }
                        .padding(8.dp),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = if (isPopularMovies) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
                    )
                )
                Text(
                    "TV Series",
                    modifier = Modifier
                        .clickableSingle {
                            // Sends false to select TV series; its colour test is the negation of
                            // the Movies label's, so exactly one label is highlighted.
                            showPopularMovies(false)
                        }
                        .padding(8.dp),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = if (!isPopularMovies) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
                    )
                )
            }
        }
    }
}
