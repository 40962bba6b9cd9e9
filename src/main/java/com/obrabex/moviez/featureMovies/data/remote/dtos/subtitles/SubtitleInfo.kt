package com.obrabex.moviez.featureMovies.data.remote.dtos.subtitles

import kotlinx.serialization.Serializable

/** A subtitle file; format is "vtt" or "srt". */
@Serializable
data class SubtitleInfo(
    val url: String,
    val format: String,
    val language: String? = null,
    val display: String? = null,
    val isHearingImpaired: Boolean = false,
)
