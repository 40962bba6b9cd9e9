/*
 * Injects the activity, locks it to sensor landscape and shows VideoPlayerScreen inside
 * FilmioTheme(true). The screen gets five string extras read the same way, and finish as its back
 * action.
 */
package com.obrabex.moviez.watch

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import com.obrabex.moviez.HiltActivity
import com.obrabex.moviez.featureMovies.presentation.videoPlayer.VideoPlayerScreen
import com.obrabex.moviez.ui.theme.FilmioTheme

/**
 * Plays a stream in landscape. Extras: videoUrl, filmId, filmName, and season and episode ("0" for
 * a movie).
 */
class WatchMovieActivity : HiltActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as WatchMovieActivity_GeneratedInjector).injectWatchMovieActivity(this)
        // Injection comes before super.onCreate, so injected members are set before the base class
        // and setContent run.
        super.onCreate(savedInstanceState)
        // Sensor landscape allows either landscape side, never portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Reads one extra and turns an absent one into an empty string; season and episode reach
        // the screen as text, not numbers.
        val extra = { name: String -> intent.getStringExtra(name).orEmpty() }
        setContent {
            FilmioTheme(true) {
                VideoPlayerScreen(
                    videoUrl = extra("videoUrl"),
                    filmId = extra("filmId"),
                    season = extra("season"),
                    episode = extra("episode"),
                    activity = this,
                    filmName = extra("filmName"),
                    onNavigateBack = ::finish,
                )
            }
        }
    }
}
