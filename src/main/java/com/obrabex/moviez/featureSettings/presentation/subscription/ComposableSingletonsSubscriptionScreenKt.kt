/*
 * Keeps two composable lambdas of the subscription screen as object fields, so every use shares
 * one instance instead of building a new lambda.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable content of the subscription screen: the close icon and the proceed button label.
 */
internal object ComposableSingletonsSubscriptionScreenKt {
  /**
   * With no content description, accessibility services skip the icon; its tint follows the
   * theme's onBackground colour.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Clear,
      contentDescription = null,
      modifier = Modifier.padding(8.dp),
      tint = MaterialTheme.colorScheme.onBackground,
    )
  }

  /**
   * The RowScope receiver lets this lambda fill a button's content slot.
   */
  internal val proceedLabel: @Composable RowScope.() -> Unit = {
    Text(text = "PROCEED")
  }
}
