/*
 * Holds four reusable composable lambdas for the home screen's top section: two fixed-size icons
 * and two row-scoped heading labels. Each is created once as a property of a singleton object, so
 * every caller that passes one into a slot gets the same lambda instance.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.R

// Shared composable lambdas used by the home screen's top section.
public object ComposableSingletonsHomeTopSectionKt {
  /**
   * Draws the search drawable resource at 24 dp, with a content description that accessibility
   * services can read.
   */
  internal val searchIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_search),
      contentDescription = "Search",
      modifier = Modifier.size(24.dp),
    )
  }

  /**
   * Uses the Material outlined download vector at 32 dp, which is larger than the search icon.
   */
  internal val downloadIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.FileDownload,
      contentDescription = "Account",
      modifier = Modifier.size(32.dp),
    )
  }

  /**
   * The RowScope receiver means this lambda can only be invoked inside a Row-style slot. The color
   * and style come from MaterialTheme, so the label follows theme changes.
   */
  internal val trendingLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "Trending",
      color = MaterialTheme.colorScheme.onBackground,
      style = MaterialTheme.typography.titleMedium,
    )
  }

  /**
   * Styled the same way as trendingLabel and differing only in its text, so restyle both together.
   */
  internal val popularLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "Popular",
      color = MaterialTheme.colorScheme.onBackground,
      style = MaterialTheme.typography.titleMedium,
    )
  }
}
