/*
 * Shows OfflinePlayerScreen inside FilmioTheme(true) after injecting the activity and locking it
 * to sensor landscape. The screen gets the mediaUrl and filmName extras, and finish as its way
 * back.
 */
package com.obrabex.moviez.watch

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import com.obrabex.moviez.HiltActivity
import com.obrabex.moviez.featureMovies.presentation.offlinePlayer.OfflinePlayerScreen
import com.obrabex.moviez.ui.theme.FilmioTheme

/** Plays a download from the media cache in landscape. Extras: mediaUrl, filmName. */
class OfflineVideoPlayerActivity : HiltActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as OfflineVideoPlayerActivity_GeneratedInjector).injectOfflineVideoPlayerActivity(this)
        // The component's injector runs before super.onCreate, so whatever it sets is ready for
        // the base creation and for setContent.
        super.onCreate(savedInstanceState)
        // Sensor landscape lets the device turn between both landscape sides but never into
        // portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        setContent {
            FilmioTheme(true) {
                OfflinePlayerScreen(
                    onNavigateBack = ::finish,
                    filmName = intent.getStringExtra("filmName").orEmpty(),
                    mediaUrl = intent.getStringExtra("mediaUrl").orEmpty(),
                    activity = this,
                )
            }
        }
    }
}
