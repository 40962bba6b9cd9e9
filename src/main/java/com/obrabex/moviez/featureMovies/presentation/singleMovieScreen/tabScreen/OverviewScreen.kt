/*
 * Renders the overview tab of a single movie screen from a MovieScreenUiState: a column with the
 * overview text, then genres and production companies, each under a fixed heading, followed by an
 * optional error message. Missing details collapse to empty values, so each section fades out
 * instead of failing on null.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.tabScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.MovieScreenUiState

@Composable
fun MovieOverviewScreen(uiState: MovieScreenUiState) {
    // movieDetails may be null, and orEmpty turns an absent overview or list into an empty one,
    // which drives the visibility checks below.
    val movieDetails = uiState.movieDetails
    val overview = movieDetails?.overview.orEmpty()
    val genres = movieDetails?.genres.orEmpty()
    val productionCompanies = movieDetails?.productionCompanies.orEmpty()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(8.dp)
            .heightIn(max = 1000.dp),
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // The overview is hidden, with an animated exit, while the text is empty, including when
        // no details exist at all.
        AnimatedVisibility(
            visible = overview.isNotEmpty(),
        ) {
            Text(
                text = overview,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Light,
                ),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // This heading is always shown, even when the genre list is empty and its content below is
        // hidden.
        Text(
            text = "Genre",
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
            ),
        )
        AnimatedVisibility(
            visible = genres.isNotEmpty(),
        ) {
            // Each name is followed by a space, and every name but the last also gets a comma, so
            // genres Action and Drama produce "Action ,Drama ".
            val genre = buildAnnotatedString {
                movieDetails?.genres?.forEachIndexed { index, item ->
                    append("${item.name} ")
                    if (index != movieDetails.genres.size - 1) {
                        append(",")
                    }
                }
            }
            Text(
                text = genre,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Light,
                ),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "Production",
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
            ),
        )
        AnimatedVisibility(
            visible = productionCompanies.isNotEmpty(),
        ) {
            // Unlike genres, there is no trailing space: companies A and B produce "A ,B", and a
            // single company yields just its name.
            val production = buildAnnotatedString {
                movieDetails?.productionCompanies?.forEachIndexed { index, item ->
                    append(item.name)
                    if (index != movieDetails.productionCompanies.size - 1) {
                        append(" ,")
                    }
                }
            }
            Text(
                text = production,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Light,
                ),
            )
        }
    }
    // The error text is emitted after the Column as a sibling in the caller's layout, so it
    // appears alongside the detail sections rather than replacing them.
    uiState.overViewError?.let {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = it)
        }
    }
}
