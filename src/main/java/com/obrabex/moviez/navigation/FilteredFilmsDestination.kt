/*
 * Hosts the filtered results screen. Movie taps go to SingleMovieScreen and series taps go to
 * SingleTvSeriesScreen, with the backdrop and poster paths carried in the route. Back pops the
 * current entry, which shows whatever screen opened this one, such as the filter screen.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen.FilterFilmScreen

internal class FilteredFilmsDestination(private val navController: NavHostController) {
    /**
     * Both click handlers build their routes the same way. They differ only in the target screen
     * and the last argument name, movieId or tvSeriesId, so renaming either one here means
     * renaming it where the detail screen reads it.
     */
    @OptIn(ExperimentalAnimationApi::class)
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { _ ->
            FilterFilmScreen(
                onBackClicked = { navController.popBackStack() },
                onMovieClicked = { id, backDropPath, posterPath ->
                    navController.navigate(
                        route = Screens.SingleMovieScreen.route +
                                "?backDropPath=$backDropPath" +
                                "?posterImage=$posterPath" +
                                "?movieId=$id"
                    )
                },
                onTvSeriesClicked = { id, backDropPath, posterPath ->
                    navController.navigate(
                        route = Screens.SingleTvSeriesScreen.route +
                                "?backDropPath=$backDropPath" +
                                "?posterImage=$posterPath" +
                                "?tvSeriesId=$id"
                    )
                }
            )
        }
}
