package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the home screen's top section.
public object ComposableSingletonsHomeTopSectionKt {
  /**
   * Each field re-exposes one holder's lambda. Both refer to the single instance created when that
   * holder initializes.
   */
  internal val lambda_1: @Composable () -> Unit = ComposableSingletonsHomeTopSectionKt1.lambda1

  internal val lambda_2: @Composable () -> Unit = ComposableSingletonsHomeTopSectionKt2.lambda2

  /**
   * The declared receiver type must match the source lambda's, so change both together.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsHomeTopSectionKt3.lambda3

  internal val lambda_4: @Composable RowScope.() -> Unit = ComposableSingletonsHomeTopSectionKt4.lambda4
}
