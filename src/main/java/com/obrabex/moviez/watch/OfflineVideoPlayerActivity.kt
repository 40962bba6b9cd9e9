package com.obrabex.moviez.watch

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.obrabex.moviez.FilmioApplication
import com.obrabex.moviez.featureMovies.presentation.offlinePlayer.OfflinePlayerScreen
import com.obrabex.moviez.ui.theme.FilmioTheme
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

/** Plays a download from the media cache in landscape. Extras: mediaUrl, filmName. */
class OfflineVideoPlayerActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = (application as FilmioApplication).component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as OfflineVideoPlayerActivity_GeneratedInjector).injectOfflineVideoPlayerActivity(this)
        super.onCreate(savedInstanceState)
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
