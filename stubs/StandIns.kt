// Starts the stand-in servers of stubs/ on 127.0.0.1 and points the app's URL settings at them
// (the system properties moviez.tmdb.baseUrl, moviez.api.baseUrl and moviez.video.hosts). Used by the tests and the start.
package stubs

class StandIns(val backend: BackendServer = BackendServer(Catalog())) {
    val catalog = Catalog()
    val tmdb = TmdbServer(catalog, backend.tmdbKey)
    val videoHost = VideoHostServer(catalog)

    init {
        System.setProperty("moviez.tmdb.baseUrl", tmdb.baseUrl)
        System.setProperty("moviez.api.baseUrl", backend.baseUrl)
        System.setProperty("moviez.video.hosts", videoHost.origin)
        backend.videoHost = videoHost.origin
    }

    fun stop() {
        tmdb.stop()
        backend.stop()
        videoHost.stop()
    }
}
