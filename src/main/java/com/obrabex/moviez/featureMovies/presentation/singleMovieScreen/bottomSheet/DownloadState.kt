/*
 * Holds the download sheet's state: whether qualities are loading, the quality list, and the media
 * URL.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet

import com.obrabex.moviez.util.VideoQuality

data class DownloadState(
    val isLoading: Boolean = true,
    val videoQualities: List<VideoQuality> = emptyList(),
    val mediaUrl: String = ""
)
