/*
 * Immutable UI settings for the player screen. By default the resize mode is fit, the quality is
 * 0, loading is off and both dialogs are hidden.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import androidx.media3.ui.AspectRatioFrameLayout

data class VideoPlayerState(
    val selectedQuality: Int = 0,
    val resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT,
    val showQualityDialog: Boolean = false,
    val videoUrl: String = "",
    val isLoading: Boolean = false,
    val showSubtitlesDialog: Boolean = false,
)
