package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsHomeTopSectionKt2 {
  /**
   * Outlined download vector drawn at 32dp, larger than the 24dp search icon. Accessibility
   * services read its description.
   */
  val lambda2: @Composable () -> Unit = {
	Icon(
      imageVector = Icons.Outlined.FileDownload,
      contentDescription = "Account",
      modifier = Modifier.size(32.dp),
	)
  }
}
