/*
 * Copies each playback state change from the player into a Compose int state, so composables that
 * read it recompose.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.media3.common.Player

class PlaybackStateListener(
    private val playbackState: MutableIntState,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        playbackState.intValue = state
    }
}
