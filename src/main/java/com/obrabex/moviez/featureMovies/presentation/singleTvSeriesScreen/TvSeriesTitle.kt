/*
 * Shows the series name as a single-line title in the theme's titleLarge style, cut off with an
 * ellipsis. The text falls back to originalName when name is null, and to an empty string when
 * both names are null or the details object is null.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries.SingleTvSeriesResponse

@Composable
fun AnimatedVisibilityScope.TvSeriesTitle(tvSeriesDetails: SingleTvSeriesResponse?) {
    // Only a null name triggers the fallback, so a blank but non-null name is still shown.
    Text(
        text = tvSeriesDetails?.name ?: tvSeriesDetails?.originalName.orEmpty(),
        style = MaterialTheme.typography.titleLarge.copy(
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Normal
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
