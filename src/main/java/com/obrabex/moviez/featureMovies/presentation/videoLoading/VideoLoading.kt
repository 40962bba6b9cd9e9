/*
 * Shows the step between a film's page and the player. LoadingSimulation hands each stream it
 * finds to the ViewModel, which answers with one-time events. PopBackStack returns to the previous
 * screen. Navigate carries a '#'-separated route, which is split into the player's extras. The
 * player activity starts either at once or from the interstitial's callback, and this screen pops
 * itself after starting it. A missing video or a failed start shows a toast and returns.
 */
package com.obrabex.moviez.featureMovies.presentation.videoLoading

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.adsManager.InterstitialAdManager
import com.obrabex.moviez.util.OneTimeEvents
import com.obrabex.moviez.watch.WatchMovieActivity

/**
 * Finds the film's stream on its video host page, then starts the player, after an interstitial
 * when one is due and the user is not premium. A page without the film, or one whose player cannot
 * be started, returns.
 */
@Composable
fun VideoLoading(
    adManager: InterstitialAdManager,
    videoUrl: String,
    navigateUp: () -> Unit,
    model: VideoLoadingViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Keyed on Unit, so the event collection starts once and lives as long as this composable
    // stays in the composition.
    LaunchedEffect(Unit) {
        model.oneTimeEvent.collect { event ->
            when (event) {
                is OneTimeEvents.PopBackStack -> navigateUp()
                is OneTimeEvents.Navigate -> {
                    // m3u8#filmId#season#episode#adCount#filmName#adRangeCount; the name may hold '#'.
                    val parts = event.route.split('#')
                    // The route needs at least seven parts, with integers at index 4 and in the
                    // last place. For "url#12#1#2#3#Tom#Jerry#5" the name comes out as
                    // "Tom#Jerry".
                    val adCount = parts[4].toInt()
                    val adRangeCount = parts.last().toInt()
                    // Wrapped in a lambda so the same start can run either now or from the ad's
                    // callback.
                    val startPlayer = {
                        context.startActivity(
                            Intent(context, WatchMovieActivity::class.java)
                                .putExtra("videoUrl", parts[0])
                                .putExtra("filmId", parts[1])
                                .putExtra("season", parts[2])
                                .putExtra("episode", parts[3])
                                .putExtra("filmName", parts.subList(5, parts.size - 1).joinToString("#"))
                        )
                        navigateUp()
                    }
                    // Premium users never see the ad. For others, adCount 3 with adRangeCount 3
                    // shows the ad first, while adCount 2 starts the player at once.
                    if (!model.videoLoadingState.value.isPremium && adCount >= adRangeCount) {
                        // The context is cast to Activity, so this screen must be hosted under an
                        // activity context.
                        adManager.showAd(context as Activity) { startPlayer() }
                    } else {
                        startPlayer()
                    }
                }
                else -> Unit
            }
        }
    }
    // The user agent is picked once and kept across recompositions by remember.
    LoadingSimulation(
        url = videoUrl,
        onM3u8Found = model::onM3u8FileFound,
        on404Detected = {
            Toast.makeText(context, "This video is not available now. Please check back later.", Toast.LENGTH_SHORT).show()
            navigateUp()
        },
        onAutoClickFailed = {
            Toast.makeText(context, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show()
            navigateUp()
        },
        userAgent = remember { userAgents().random() },
    )
}
