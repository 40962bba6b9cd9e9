/*
 * Loads the video qualities for a media URL by one of two paths. The URL-only path runs HLSParser
 * in viewModelScope and stores the returned list in the state flow. It clears the loading flag
 * whether the call succeeds or throws. The Context path builds a temporary ExoPlayer, reads video
 * track heights into the separate snapshot list videoQualities, and releases the player.
 * clearVideoQualityList puts the state back to loading with an empty list before the next request.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

import com.obrabex.moviez.util.HLSParser

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class DownloadViewModel @Inject constructor() : ViewModel() {
    private var hlsParser = HLSParser()
    /**
     * Starts with isLoading true and no qualities, from the DownloadState defaults.
     */
    private val _downloadState = MutableStateFlow(DownloadState())
    /**
     * Exposes the same MutableStateFlow instance, so callers can write to it as well as read it.
     */
    val downloadState = _downloadState
    /**
     * Only the ExoPlayer path fills this list; each entry pairs a height with its label, such as
     * 720 with "720p".
     */
    val videoQualities: SnapshotStateList<Pair<Int, String>> = mutableStateListOf()
    fun getVideoQualities(url: String) {
        // Marks loading and records the URL before the async fetch starts, so the UI shows loading
        // at once.
        _downloadState.update {
            it.copy(
                isLoading = true,
                mediaUrl = url
            )
        }
        viewModelScope.launch {
            try {
                val list = hlsParser.getVideoQualitiesWithSizes(url)
                _downloadState.update {
                    it.copy(
                        isLoading = false,
                        videoQualities = list
                    )
                }
            } catch (e: Exception) {
                // On failure only the loading flag changes, so any earlier quality list in the
                // state stays.
                _downloadState.update {
                    it.copy(
                        isLoading = false
                    )
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Leaves mediaUrl unchanged and clears only the loading flag's opposite and the list.
     */
    fun clearVideoQualityList() {
        _downloadState.update {
            it.copy(
                isLoading = true,
                videoQualities = emptyList()
            )
        }
    }

    fun getVideoQualities(context: Context, mediaUrl: String) {
        // Create ExoPlayer to extract video qualities
        val player = ExoPlayer.Builder(context).build()
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(mediaUrl))
            .build()
        player.setMediaItem(mediaItem)
        player.prepare()

        // Start playback once prepared
        player.playWhenReady = true

        // Listen to the tracks
        player.addListener(object : Player.Listener {
            // The list is rebuilt from scratch on each call, and the player is released after the
            // first one.
            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Loop through available tracks and get video qualities
                videoQualities.clear()
                for (group in tracks.groups) {
                    if (group.type == C.TRACK_TYPE_VIDEO) {
                        val mediaTrackGroup = group.mediaTrackGroup
                        for (i in 0 until mediaTrackGroup.length) {
                            val format = mediaTrackGroup.getFormat(i)
                            // Avoid duplicates
                            if (videoQualities.none { it.first == format.height }) {
                                videoQualities.add(
                                    Pair(
                                        format.height,
                                        "${format.height}p"
                                    )
                                ) // Resolution + label
                            }
                        }
                        // Runs once per video group after that group's formats are added; this
                        // path sets mediaUrl only here.
                        _downloadState.update {
                            it.copy(
                                isLoading = false,
                                mediaUrl = mediaUrl
                            )
                        }
                    }
                }
                // The player was only needed to read the tracks.
                player.release()
            }

            // Releases the player without touching the state, so isLoading keeps its current
            // value.
            override fun onPlayerError(error: PlaybackException) {
                player.release()
            }
        })
    }

}
