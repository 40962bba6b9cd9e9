/*
 * Holds two fixed composable lambdas for the filter screen: a back-arrow icon with no content
 * description, and a "SUBMIT" text label for a RowScope slot such as a button's content.
 */
package com.obrabex.moviez.featureMovies.presentation.filterScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsFilterScreenKt {
  val backIcon: @Composable (() -> Unit) = {
     Icon(Icons.Default.ArrowBack, null)
  }

  val submitLabel: @Composable (RowScope.() -> Unit) = {
     Text(
         text = "SUBMIT"
     )
  }
}
