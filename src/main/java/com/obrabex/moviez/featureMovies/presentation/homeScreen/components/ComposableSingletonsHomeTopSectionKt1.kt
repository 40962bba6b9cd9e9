package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.R

internal object ComposableSingletonsHomeTopSectionKt1 {
  /**
   * Search icon fixed at 24dp. Screen readers announce the content description for it.
   */
  val lambda1: @Composable () -> Unit = {
	Icon(
      painter = painterResource(id = R.drawable.ic_search),
      contentDescription = "Search",
      modifier = Modifier.size(24.dp),
	)
  }
}
