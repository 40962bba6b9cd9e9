/*
 * Queues a download of the one video track in a stream whose height exactly matches the requested
 * value. A DownloadHelper prepares the media asynchronously. Its callback scans the video
 * renderers of each period, pins the first matching track as a selection override, applies the
 * override to all periods and sends the request to MediaDownloadService. Each callback path
 * releases the helper.
 */
package com.obrabex.moviez.util

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import timber.log.Timber
import java.io.IOException

@OptIn(UnstableApi::class)
fun startHlsDownloadWithResolution(
    context: Context,
    url: String,
    targetHeight: Int
) {
    val mediaItem = MediaItem.fromUri(url)

    val renderersFactory: RenderersFactory = DefaultRenderersFactory(context)
    val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)

    val downloadHelper = DownloadHelper.forMediaItem(
        context, mediaItem, renderersFactory, dataSourceFactory
    )

    // prepare is asynchronous, so this function returns before either callback runs and the caller
    // learns of any failure only through the log.
    downloadHelper.prepare(object : DownloadHelper.Callback {
        override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
            Timber.tag("DownloadHelper").d("Download helper prepared.")

            val trackSelectorParamsBuilder = DefaultTrackSelector.Parameters.Builder(context)

            // Only the track-group and track loops stop once this is set. The renderer and period
            // loops keep running, so later video renderers can still add overrides.
            var targetFound = false

            for (periodIndex in 0 until helper.periodCount) {
                val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)

                for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                    if (mappedTrackInfo.getRendererType(rendererIndex) ==
                        C.TRACK_TYPE_VIDEO
                    ) {
                        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)

                        for (trackGroupIndex in 0 until trackGroups.length) {
                            val trackGroup = trackGroups[trackGroupIndex]

                            for (trackIndex in 0 until trackGroup.length) {
                                val format = trackGroup.getFormat(trackIndex)
                                // Matching is exact: a request for 720 skips a track of height 718
                                // or one with no height. Among tracks of equal height, the first
                                // in group order wins.
                                if (format.height == targetHeight) {
                                    Timber.tag("DownloadHelper")
                                        .d("Found target resolution: ${format.height}p")
                                    // Pins that single track within its group for this renderer,
                                    // keyed to these track groups.
                                    trackSelectorParamsBuilder.setSelectionOverride(
                                        rendererIndex,
                                        trackGroups,
                                        DefaultTrackSelector.SelectionOverride(
                                            trackGroupIndex, trackIndex
                                        )
                                    )
                                    targetFound = true
                                    break
                                }
                            }
                            // The break above only leaves the track loop; this one also leaves the
                            // group loop.
                            if (targetFound) break
                        }
                    }
                }
            }

            // With no match nothing is queued, and the helper is still released.
            if (!targetFound) {
                Timber.tag("DownloadHelper")
                    .e("Target resolution $targetHeight not found in manifest.")
                helper.release()
                return
            }

            val trackSelectionParams = trackSelectorParamsBuilder.build()

            // Applied to every period so the override replaces the helper's default selections
            // throughout the media.
            for (i in 0 until helper.periodCount) {
                helper.replaceTrackSelections(i, trackSelectionParams)
            }

            // The URL serves as the download id, so queuing the same URL again refers to the same
            // download. No custom data is attached.
            val downloadRequest = helper.getDownloadRequest(url, Util.EMPTY_BYTE_ARRAY)
            // Start the download via the DownloadService
            DownloadService.sendAddDownload(
                context,
                MediaDownloadService::class.java,
                downloadRequest,
                /* foreground= */
                false
            )
            helper.release()
        }

        // Preparation failures, such as I/O errors while loading the media, are only logged.
        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            Timber.tag("DownloadHelper").e(e, "Failed to prepare download")
            helper.release()
        }
    })
}
