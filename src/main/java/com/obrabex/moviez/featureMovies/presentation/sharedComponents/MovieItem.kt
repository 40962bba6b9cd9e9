/*
 * Draws one movie entry as a horizontal row, with a 70 by 90 dp poster card on the left and the
 * title and overview text stacked on the right. When clickable is true, the whole row, padding
 * included, reacts to taps through clickableSingle and calls onClick; otherwise the row ignores
 * taps.
 */
package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obrabex.moviez.util.clickableSingle

@Composable
fun MovieItem(
    modifier: Modifier = Modifier,
    posterPath: String = "",
    title: String,
    clickable: Boolean = false,
    onClick: () -> Unit = {},
    overview: String
) {
    // Clickable is applied before padding, so the 8 dp padding lies inside the tap area; swapping
    // the order would shrink the touch target to the inner content.
    Row(
        modifier = if (clickable) {
            modifier
                .clickableSingle { onClick() }
                .padding(8.dp)
        } else {
            // This is the same 8 dp padding as the clickable branch, so toggling clickable does
            // not shift the layout.
            modifier.padding(8.dp)
        },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // isClickable is false here, so when clickable is true, taps are left to the row's
        // handler.
        MovieCard(
            modifier = Modifier
                .width(70.dp)
                .height(90.dp),
            imageUrl = "https://image.tmdb.org/t/p/w500/$posterPath",
            isClickable = false,
            0.dp
        )

        Spacer(modifier = Modifier.width(10.dp))
        // The title and overview stack from the top and align to the start edge.
        Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The title is limited to one line and ends in an ellipsis when it is longer.
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(20.dp))
            // The overview is cut to at most two lines with an ellipsis, which keeps long
            // descriptions from stretching the row.
            Text(
                text = overview,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Light
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
