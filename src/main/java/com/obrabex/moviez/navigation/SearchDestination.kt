/*
 * Hosts the search screen and routes each result to the movie or series detail screen, passing the
 * backdrop path, poster path and id as ?name=value segments. Back pops the search entry, so the
 * screen that opened search shows again.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.featureMovies.presentation.searchScreen.SearchScreen

internal class SearchDestination(private val navController: NavHostController) {
    /**
     * A movie result with id 12, backdrop /b.jpg and poster /p.jpg produces
     * SingleMovieScreen.route + "?backDropPath=/b.jpg?posterImage=/p.jpg?movieId=12".
     */
    @OptIn(ExperimentalAnimationApi::class)
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { _ ->
            SearchScreen(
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
                },
                onBackPressed = { navController.popBackStack() }
            )
        }
}
