package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHomeTopSectionKt4 {
  /**
   * Uses the same theme color and title style as the Trending label, so both labels render alike.
   */
  val lambda4: @Composable RowScope.() -> Unit = {
	Text(
      text = "Popular",
      color = MaterialTheme.colorScheme.onBackground,
      style = MaterialTheme.typography.titleMedium,
	)
  }
}
