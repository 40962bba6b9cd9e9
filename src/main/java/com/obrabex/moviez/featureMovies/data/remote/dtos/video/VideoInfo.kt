/*
 * Decodes a video reply: an optional id and url, each null when absent.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos.video

import kotlinx.serialization.Serializable

@Serializable
data class VideoInfo(
    val id: String? = null,
    val url: String? = null,
)
