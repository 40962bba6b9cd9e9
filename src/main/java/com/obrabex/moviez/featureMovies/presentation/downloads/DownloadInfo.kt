package com.obrabex.moviez.featureMovies.presentation.downloads

/** A download as the Downloads screen shows it: media3's download joined with its stored film. */
data class DownloadInfo(
    val id: String,
    val name: String,
    val state: Int,
    val bytesDownloaded: Long,
    val contentLength: Long,
    val failureReason: String,
    val percentDownloaded: Float,
    val imageUrl: String,
    val mediaUrl: String,
) {
    val title get() = name
    val progress get() = percentDownloaded
    val image get() = imageUrl
}
