/*
 * Detaches the playback-state listener from its player when a Compose disposable effect ends, so
 * that state stops being written afterwards.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

internal class PlayerListenerDisposable(
    private val player: Player,
    private val listener: PlaybackStateListener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
