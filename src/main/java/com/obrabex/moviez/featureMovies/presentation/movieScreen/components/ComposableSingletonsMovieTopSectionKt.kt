/*
 * Keeps one stored composable lambda that draws the search drawable as a 20 dp icon with a
 * "Search" content description.
 */
package com.obrabex.moviez.featureMovies.presentation.movieScreen.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.R

internal object ComposableSingletonsMovieTopSectionKt {
  /**
   * Created once with the object, so every reader gets the same lambda instance unless the var is
   * reassigned.
   */
  internal var searchIcon: @Composable () -> Unit = { 
    Icon(painter = painterResource(R.drawable.ic_search), contentDescription = "Search", modifier =
        Modifier.size(20.dp))
    }
}
