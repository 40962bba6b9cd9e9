/*
 * Hosts the series detail screen. It reads the backdrop and poster paths from its back stack entry
 * and hands them to the screen, which can go on to the video loader, another series, the download
 * screen or back. Playing an episode builds a stream url with getTvSeries, logs it, and opens the
 * VideoLoading route with the url and the percent-encoded film name.
 */
package com.obrabex.moviez.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesDetailScreen
import com.obrabex.moviez.util.Logger

/**
 * A missing posterImage or backDropPath argument falls back to an empty string, so the screen
 * always gets non-null paths. The series id is not read here. For the film name "Dark Night", the
 * route ends in "?filmName=Dark%20Night".
 */
internal class TvSeriesDetailDestination(private val navController: NavHostController) {
    /**
     * Tapping a related series pushes another detail entry on top, so back returns to the previous
     * series. The video url built from series id, season and episode is sent as videoUrl, the name
     * the video loading destination reads.
     */
    @OptIn(ExperimentalAnimationApi::class)
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { navBackStack ->
            val posterImage = navBackStack.arguments?.getString("posterImage") ?: ""
            val backDropPath = navBackStack.arguments?.getString("backDropPath") ?: ""
            TvSeriesDetailScreen(
                backDropPath = backDropPath,
                posterImage = posterImage,
                onBackClicked = { navController.popBackStack() },
                watchTvSeries = { filmName, tvSeriesId, season, episode ->
                    val tvSeriesUrl = getTvSeries(tvSeriesId, season, episode)
                    Logger.d("Tv series url: $tvSeriesUrl")
                    navController.navigate(
                        route =
                            Screens.VideoLoading.route +
                                    "?videoUrl=$tvSeriesUrl" +
                                    "?filmName=${Uri.encode(filmName)}"
                    )
                },
                onRelatedClicked = { id, backDropPath, posterPath ->
                    navController.navigate(
                        route =
                        Screens.SingleTvSeriesScreen.route +
                                "?backDropPath=$backDropPath" +
                                "?posterImage=$posterPath" +
                                "?tvSeriesId=$id"
                    )
                },
                navigateToDownloadScreen = {
                    navController.navigate(Screens.DownloadScreen.route)
                }
            )
        }
}
