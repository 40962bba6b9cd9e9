@file:JvmName("VideoLoadingViewModelKt")

package com.obrabex.moviez.featureMovies.presentation.videoLoading

/**
 * Takes the first "tmdb=" digits in the URL. Returns null when the key is missing or the digits
 * overflow Int.
 */
fun extractTmdbId(url: String): Int? {
    val regex = Regex("tmdb=(\\d+)")
    return regex.find(url)?.groupValues?.get(1)?.toIntOrNull()
}

fun extractSeason(url: String): Int? {
    val regex = Regex("season=(\\d+)")
    return regex.find(url)?.groupValues?.get(1)?.toIntOrNull()
}

fun extractEpisode(url: String): Int? {
    val regex = Regex("episode=(\\d+)")
    return regex.find(url)?.groupValues?.get(1)?.toIntOrNull()
}
