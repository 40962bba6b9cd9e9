/*
 * Immutable snapshot of video-loading data; every field has a default, so the no-argument instance
 * serves as the initial state and the generated copy() derives updated states.
 */
package com.obrabex.moviez.featureMovies.presentation.videoLoading

data class VideoLoadingState(
    val isLoading: Boolean = false,
    val videoUrl: String = "",
    val subtitleUrl: String = "",
    val isPremium: Boolean = false,
    val season : Int = 0,
    val episode :Int = 0,
    val adCount :Int = 0,
    val filmId : Int = 0,
    val m3u8File : String = "",
    val filmName : String = "",
    val adRangeCount: Int = 0,
)
