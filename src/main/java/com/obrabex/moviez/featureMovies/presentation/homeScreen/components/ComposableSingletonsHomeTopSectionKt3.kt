package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHomeTopSectionKt3 {
  /**
   * Needs a RowScope receiver, so it can only fill Row-scoped content slots.
   */
  val lambda3: @Composable RowScope.() -> Unit = {
	Text(
      text = "Trending",
      color = MaterialTheme.colorScheme.onBackground,
      style = MaterialTheme.typography.titleMedium,
	)
  }
}
