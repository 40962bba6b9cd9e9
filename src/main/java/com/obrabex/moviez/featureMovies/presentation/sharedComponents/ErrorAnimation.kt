/*
 * Shows the bundled loading_error Lottie animation, looping forever, with size and placement set
 * by the caller's modifier. The remembered composition and its animated progress are both handed
 * to LottieAnimation.
 */
package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obrabex.moviez.R

@Composable
fun ErrorAnimation(modifier: Modifier = Modifier) {
    // Loads asynchronously from raw resources, so the composition is null at first and the
    // animation appears once parsing finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading_error),
    )

    // Loops the error animation indefinitely
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever,
    )

    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier,
    )
}
