package com.obrabex.moviez.util

/**
 * Only resolution and codecs may be absent; bandwidth and url are required.
 */
data class VideoQuality(
    val bandwidth: Int,
    val resolution: String?,
    val codecs: String?,
    val url: String
)

/** The height of a "WIDTHxHEIGHT" resolution, 0 when there is none. */
val VideoQuality.height: Int get() = resolution?.substringAfter('x')?.toIntOrNull() ?: 0
