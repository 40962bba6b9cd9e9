/*
 * Shows the overview tab of a TV series from a TvSeriesUiState: the series' overview text, then a
 * "Genre" and a "Production" heading, each followed by one line joined from the series' lists.
 * When tvSeries is null, every text falls back to empty but the headings still show. Any
 * overviewError in the state is drawn centered after the column.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesUiState

/**
 * Reads only tvSeries and overviewError from the state and keeps no state of its own, so it
 * redraws from whatever state the caller passes in.
 */
@Composable
fun TvSeriesOverviewScreen(uiState: TvSeriesUiState) {
    val tvSeries = uiState.tvSeries
    Column(
        modifier = Modifier
            .padding(8.dp)
            .heightIn(max = 1000.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = tvSeries?.overview ?: "",
            style = MaterialTheme.typography.bodySmall.copy(
                MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Light
            )
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "Genre",
            style = MaterialTheme.typography.titleMedium.copy(
                MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold
            )
        )
        val genres = tvSeries?.genres
        val genreText = buildAnnotatedString {
            // Each name is followed by a space, and a comma comes after every name except the
            // last, so Drama and Crime give "Drama ,Crime ". A null or empty list leaves the text
            // empty.
            genres?.onEachIndexed { index, genre ->
                append("${genre.name} ")
                if (index != genres.size - 1) {
                    append(",")
                }
            }
        }

        Text(
            text = genreText,
            style = MaterialTheme.typography.bodySmall
                .copy(color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Light)
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "Production",
            style = MaterialTheme.typography.titleMedium.copy(
                MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold
            )
        )
        val productionCompanies = tvSeries?.productionCompanies
        val productionText = buildAnnotatedString {
            // The separator here is " ,", and names get no trailing space, so A and B give "A ,B";
            // a null list gives empty text.
            productionCompanies?.onEachIndexed { index, state ->
                append(state.name)
                if (index != productionCompanies.size - 1) {
                    append(" ,")
                }
            }
        }

        Text(
            text = productionText,
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Light
            )
        )
    }
    // This Box is emitted after the Column, as a sibling in the caller's layout rather than inside
    // the padded column; nothing is drawn when overviewError is null.
    uiState.overviewError?.let {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = it)
        }
    }
}
