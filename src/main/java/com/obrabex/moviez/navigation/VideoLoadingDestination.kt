/*
 * Hosts the video loading screen and passes it the interstitial ad manager given at construction
 * together with the videoUrl argument from the route.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.adsManager.InterstitialAdManager
import com.obrabex.moviez.featureMovies.presentation.videoLoading.VideoLoading

internal class VideoLoadingDestination(private val navController: NavHostController, private val adManager: InterstitialAdManager) {
    /**
     * videoUrl becomes an empty string when it is absent. The filmName argument that
     * TvSeriesDetailDestination appends is not read here. navigateUp pops only this entry.
     */
    @OptIn(ExperimentalAnimationApi::class)
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { navBackStack ->
            val videoUrl = navBackStack.arguments?.getString("videoUrl") ?: ""
            VideoLoading(
                adManager = adManager,
                videoUrl = videoUrl,
                navigateUp = {
                    navController.popBackStack()
                }
            )
        }
}
