package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Header item shown at the top of the download bottom sheet's list
object ComposableSingletonsDownloadBottomSheetKt {
    /**
     * Held in an object so every list composition reuses this one lambda instance.
     */
    internal val qualityPrompt: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Select a video quality to download",
        )
    }
}
