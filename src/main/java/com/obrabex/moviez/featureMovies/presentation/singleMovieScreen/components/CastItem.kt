/*
 * Renders one cast member as a row, with a 60 by 80 dp picture card on the left and a column
 * holding the name above the character. Each null field falls back to empty text. A null profile
 * path leaves the image URL ending in the size folder's slash.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.featureMovies.data.remote.dtos.credits.Cast
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieCard

/** A cast member: profile picture, name and the character played. */
@Composable
fun CastItem(modifier: Modifier, cast: Cast) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The card gets its own fixed size instead of the row's modifier, so every picture sits in
        // the same 60 by 80 dp box whatever the row's width.
        MovieCard(
            modifier = Modifier.width(60.dp).height(80.dp),
            imageUrl = "https://image.tmdb.org/t/p/w500/${cast.profilePath.orEmpty()}",
            isClickable = false,
        )
        // Keeps a 10 dp gap between the picture and the text column.
        Spacer(modifier = Modifier.width(10.dp))
        Column {
            Text(text = cast.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
            Text(text = cast.character.orEmpty(), style = MaterialTheme.typography.bodySmall)
        }
    }
}
