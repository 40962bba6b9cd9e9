/*
 * Clears the keep-screen-on window flag when a Compose disposable effect ends.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

internal class KeepScreenOnDisposable(
    private val originalFlag: Int?,
    private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        // Only a recorded value of exactly 0 clears the flag. A null value or any nonzero value
        // leaves the window untouched.
        if (originalFlag != null && originalFlag == 0) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
