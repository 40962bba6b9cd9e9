// Stand-in for the video hosts the app streams from. Listens on 127.0.0.1 and serves, for a film of the
// catalog, an embed page (/embed/movie?tmdb=, /embed/tv?tmdb=&season=&episode=) that loads the player
// page through a "cloudnestra.com/rcp" hop; that page's play button (#pl_but) loads the stream's master
// playlist, whose variants (360p, 720p) are VOD playlists of small MPEG-TS segments. An unknown film
// answers the page with "This media is unavailable".
package stubs

import kotlinx.serialization.json.jsonArray

class VideoHostServer(private val catalog: Catalog) : StubHttp({ request -> Routes(catalog).answer(request) }) {
    private class Routes(private val catalog: Catalog) {
        fun answer(request: StubRequest): StubResponse {
            val path = request.path
            return when {
                path == "embed/movie" -> embed(request.query["tmdb"]?.toIntOrNull()?.let(catalog::movie)?.let { "m${it.id}" })
                path == "embed/tv" -> embed(episodeKey(request.query))
                path.startsWith("cloudnestra.com/rcp/") -> html(
                    """<div id="player"><button id="pl_but" onclick="var s=document.createElement('script');""" +
                        """s.src='/hls/${path.substringAfterLast('/')}/master.m3u8';document.body.appendChild(s)">Play</button></div>"""
                )
                path.startsWith("hls/") -> playlist(path.removePrefix("hls/").split('/'))
                else -> StubResponse.error(404, "Not found")
            }
        }

        private fun episodeKey(query: Map<String, String>): String? {
            val series = query["tmdb"]?.toIntOrNull()?.let(catalog::series) ?: return null
            val season = query["season"]?.toIntOrNull() ?: return null
            val episode = query["episode"]?.toIntOrNull() ?: return null
            val episodes = series.getValue("seasons").jsonArray.getOrNull(season - 1)?.jsonArray ?: return null
            return if (episode in 1..episodes.size) "t${series.id}s${season}e$episode" else null
        }

        private fun embed(key: String?) = html(
            if (key == null) """<div class="error"><h4>This media is unavailable</h4></div>"""
            else """<iframe src="/cloudnestra.com/rcp/$key" allowfullscreen></iframe>"""
        )

        private fun html(body: String) =
            StubResponse(200, "<!DOCTYPE html><html><body>$body</body></html>".toByteArray(), "text/html")

        private fun playlist(parts: List<String>): StubResponse = when {
            parts.size == 2 && parts[1] == "master.m3u8" -> m3u8(
                VARIANTS.joinToString("") { (height, width, bandwidth) ->
                    "#EXT-X-STREAM-INF:BANDWIDTH=$bandwidth,RESOLUTION=${width}x$height,CODECS=\"avc1.42e01e,mp4a.40.2\"\n${height}p.m3u8\n"
                }
            )
            parts.size == 2 && parts[1].endsWith("p.m3u8") -> m3u8(
                "#EXT-X-TARGETDURATION:2\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                    (0 until SEGMENTS).joinToString("") { "#EXTINF:2.0,\n${parts[1].removeSuffix(".m3u8")}/$it.ts\n" } +
                    "#EXT-X-ENDLIST\n"
            )
            parts.size == 3 && parts[2].endsWith(".ts") -> StubResponse(200, segment(), "video/mp2t")
            else -> StubResponse.error(404, "Not found")
        }

        private fun m3u8(body: String) =
            StubResponse(200, "#EXTM3U\n#EXT-X-VERSION:3\n$body".toByteArray(), "application/vnd.apple.mpegurl")

        /** Ten MPEG-TS packets: each a sync byte, a null-packet PID and stuffing. */
        private fun segment() = ByteArray(188 * 10) { i ->
            when (i % 188) {
                0 -> 0x47
                1 -> 0x1F
                2 -> 0xFF.toByte().toInt()
                3 -> 0x10
                else -> 0xFF.toByte().toInt()
            }.toByte()
        }
    }

    private companion object {
        /** Height, width and bandwidth of each variant. */
        val VARIANTS = listOf(Triple(360, 640, 800_000), Triple(720, 1280, 2_500_000))
        const val SEGMENTS = 3
    }
}
