/*
 * Builds an ExoPlayer for a media URL and publishes it through a StateFlow. When the injected
 * DownloadManager's index holds a completed download for that URL, the player reads only from the
 * shared cache; otherwise it streams over HTTP through that cache. Screen state (loading flag,
 * resize mode, quality and subtitle dialogs) lives in one VideoPlayerState flow that small event
 * handlers change via copy. exoPlayer stays null until initExoplayer has been called and its
 * coroutine has run.
 */
package com.obrabex.moviez.featureMovies.presentation.offlinePlayer

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.obrabex.moviez.FilmioApplication
import com.obrabex.moviez.featureMovies.presentation.videoPlayer.VideoPlayerState
import com.obrabex.moviez.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OfflinePlayerViewModel @Inject constructor(
    private val downloadManager: DownloadManager
) : ViewModel() {
    /**
     * Holds null until the first build finishes; each initExoplayer call replaces it with a newly
     * built player.
     */
    private val _exoPlayer = MutableStateFlow<ExoPlayer?>(null)
    val exoPlayer: StateFlow<ExoPlayer?> = _exoPlayer

    private val _offlinePlayerState = MutableStateFlow(VideoPlayerState())
    val offlinePlayerState = _offlinePlayerState.asStateFlow()

    fun initExoplayer(
        context: Context,
        videoUrl: String
    ) {
        createPlayerWithMediaItems(
            context,
            videoUrl
        )
    }

    private fun createPlayerWithMediaItems(
        context: Context,
        videoUrl: String
    ) {
        // isLoading is cleared before the player is built, so for a moment the UI can show not
        // loading while exoPlayer is still null.
        _offlinePlayerState.update { it.copy(isLoading = false) }
        Logger.d("videoUrl: $videoUrl")
        viewModelScope.launch {
            _exoPlayer.update {
                buildExoPlayer(context, videoUrl)
            }
        }
    }

    private fun buildExoPlayer(
        context: Context,
        mediaUrl: String
    ): ExoPlayer {
        // Create cache instance from Application class
        val simpleCache = FilmioApplication.getSimpleCache(context)

        // Configure network data source factory for streaming
        val networkDataSourceFactory =
            DefaultHttpDataSource.Factory()

        // Create online data source factory with cache
        val onlineDataSourceFactory =
            CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(networkDataSourceFactory)

        // Create offline data source factory for downloaded content
        // Setting upstreamDataSourceFactory to null ensures we only use cached content
        val offlineDataSourceFactory =
            CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(null) // No network access for downloaded content
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        // Build the player
        val exoPlayer =
            ExoPlayer.Builder(context)
                .build()

        // Check if the download is completed and available for offline playback
        val downloadIndex = downloadManager.downloadIndex
        // The index is keyed by download id, and the media URL is used as that id, so a download
        // is found only if it was requested with the URL as its id.
        val download = downloadIndex.getDownload(mediaUrl)

        // A missing entry, or any state other than completed (queued, downloading, failed and so
        // on), falls back to streaming.
        if (download != null && download.state == Download.STATE_COMPLETED) {
            Logger.d("Offline playback: using DownloadRequest")

            // Create media source with offline data source factory
            val mediaSource =
                DownloadHelper.createMediaSource(download.request, offlineDataSourceFactory)
            // The stored request carries what was used at download time, so playback rebuilds the
            // same source from the cache alone.
            exoPlayer.setMediaSource(mediaSource)
        } else {
            Logger.d("Online playback: streaming with cache")

            // Create a standard media item for streaming with cache
            val mediaItem = MediaItem.fromUri(Uri.parse(mediaUrl))
            // Reads go to the cache first and fall through to HTTP on a miss, and the fetched data
            // is written into the cache.
            val mediaSourceFactory = DefaultMediaSourceFactory(onlineDataSourceFactory)
            val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
            exoPlayer.setMediaSource(mediaSource)
        }

        // Prepare and start playback
        exoPlayer.prepare()
        // Playback starts on its own once the prepared source has buffered enough.
        exoPlayer.playWhenReady = true

        return exoPlayer
    }

    /**
     * Cycles FIT, then FILL, then ZOOM, then back to FIT; any other value goes to FIT.
     */
    fun onResizeModeChange() {
        _offlinePlayerState.update {
            it.copy(
                resizeMode =
                    when (offlinePlayerState.value.resizeMode) {
                        RESIZE_MODE_FIT -> RESIZE_MODE_FILL
                        RESIZE_MODE_FILL -> RESIZE_MODE_ZOOM
                        else -> RESIZE_MODE_FIT
                    },
            )
        }
    }

    fun onDismissQualityDialog() {
        _offlinePlayerState.update {
            it.copy(showQualityDialog = false)
        }
    }

    fun onShowQualityDialog() {
        _offlinePlayerState.update {
            it.copy(showQualityDialog = true)
        }
    }

    /**
     * Only records the chosen quality in state; the player's track selection is not touched here.
     */
    fun onQualityChange(quality: Int) {
        _offlinePlayerState.update {
            it.copy(selectedQuality = quality)
        }
    }

    /**
     * Toggles rather than always opening, so a second call closes the dialog again.
     */
    fun onShowSubtitleDialog() {
        _offlinePlayerState.update {
            it.copy(showSubtitlesDialog = !offlinePlayerState.value.showSubtitlesDialog)
        }
    }

    fun onDismissSubtitleDialog() {
        _offlinePlayerState.update {
            it.copy(showSubtitlesDialog = false)
        }
    }
}
