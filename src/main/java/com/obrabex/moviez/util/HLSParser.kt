package com.obrabex.moviez.util

import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the qualities that an HLS master playlist offers. */
class HLSParser {
    /**
     * One VideoQuality per #EXT-X-STREAM-INF entry, its URI resolved against [url]. Throws when
     * the playlist cannot be fetched.
     */
    suspend fun getVideoQualitiesWithSizes(url: String): List<VideoQuality> = withContext(Dispatchers.IO) {
        val lines = URL(url).readText().lines().map { it.trim() }
        lines.mapIndexedNotNull { index, line ->
            if (!line.startsWith("#EXT-X-STREAM-INF:")) return@mapIndexedNotNull null
            val attributes = attributes(line.substringAfter(':'))
            val uri = lines.drop(index + 1).firstOrNull { it.isNotEmpty() && !it.startsWith("#") }
                ?: return@mapIndexedNotNull null
            VideoQuality(
                bandwidth = attributes["BANDWIDTH"]?.toIntOrNull() ?: 0,
                resolution = attributes["RESOLUTION"],
                codecs = attributes["CODECS"],
                url = URL(URL(url), uri).toString(),
            )
        }
    }

    /** Splits NAME=value pairs at commas outside quotes; quotes are dropped. */
    private fun attributes(list: String): Map<String, String> =
        Regex("""([A-Z0-9-]+)=("[^"]*"|[^,]*)""").findAll(list)
            .associate { it.groupValues[1] to it.groupValues[2].trim('"') }
}
