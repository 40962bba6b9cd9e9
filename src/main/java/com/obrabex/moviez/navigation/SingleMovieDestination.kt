/*
 * Builds the composable content for the single movie destination. It reads the screen's arguments
 * from the back-stack entry and turns the screen's callbacks into navigation. Watching routes to
 * video loading with a host URL that getMovie picks at random. A related movie opens another
 * single movie entry on top of this one.
 */
package com.obrabex.moviez.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.SingleMovieScreen

/**
 * Reads posterImage, backDropPath and movieId from the entry; watching sends the encoded video url
 * and the encoded film name to the video loading destination.
 */
internal class SingleMovieDestination(private val navController: NavHostController) {
    /**
     * This is a getter, so each access builds a new lambda. Missing image arguments become empty
     * strings, and a missing or non-numeric movieId becomes 0. The watch route joins its arguments
     * with '?', as in "video_loading?videoUrl=https%3A%2F%2F...?filmName=Up", so the encoded URL's
     * own '?' and '&' cannot split it. Related movies pass their image paths without encoding.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { navBackStack ->
            val posterImage = navBackStack.arguments?.getString("posterImage") ?: ""
            val backDropPath = navBackStack.arguments?.getString("backDropPath") ?: ""
            SingleMovieScreen(
                movieId = navBackStack.arguments?.getString("movieId")?.toIntOrNull() ?: 0,
                movieImage = posterImage,
                backGroundImage = backDropPath,
                onBackClicked = { navController.popBackStack() },
                watchMovie = { id, title ->
                    navController.navigate(
                        route = Screens.VideoLoading.route +
                                "?videoUrl=${getMovie(id)}" +
                                "?filmName=${Uri.encode(title)}"
                    )
                },
                onRelatedClicked = { id, backDropPath, posterPath ->
                    navController.navigate(
                        route = Screens.SingleMovieScreen.route +
                                "?backDropPath=$backDropPath" +
                                "?posterImage=$posterPath" +
                                "?movieId=$id"
                    )
                },
                navigateToDownloadScreen = { navController.navigate(Screens.DownloadScreen.route) }
            )
        }
}
