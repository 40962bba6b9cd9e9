package com.obrabex.moviez.featureMovies.presentation.homeScreen

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class HomeScreenUpdateButton(private val onUpdateClicked: () -> Unit) {
  @Composable
  public operator fun invoke() {
    // Each click calls onUpdateClicked directly. The label is a shared fixed lambda.
    TextButton(onUpdateClicked, content = ComposableSingletonsHomeScreen.lambda3)
  }
}
