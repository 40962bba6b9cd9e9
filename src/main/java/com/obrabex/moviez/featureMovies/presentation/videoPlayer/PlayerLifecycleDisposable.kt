/*
 * Tears down a lifecycle-bound player when a Compose disposable effect ends. The observer is
 * removed from the lifecycle first, and then the player is released if it is not null.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer?,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        exoPlayer?.release()
    }
}
