package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Wires the home screen's callbacks to navigation. Each callback builds a route string for its
 * target screen. The argument names such as backDropPath and posterImage must match the names the
 * detail destinations read.
 */
internal class HomeDestination(private val navController: NavHostController) {
    /**
     * This is a getter, so every read builds a new lambda that captures navController. The back
     * stack entry is ignored because home reads no arguments.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { _ ->
            ApplicationHomeScreen(
                navigateToDetail = { id, backdropPath, posterImagePath ->
                    navController.navigate(
                        route =
                        Screens.SingleMovieScreen.route +
                                "?backDropPath=$backdropPath" +
                                "?posterImage=$posterImagePath" +
                                "?movieId=$id"
                    )
                },
                navigateToTvSeriesDetails = { tvSeriesId, backDropPath, posterPath ->
                    navController.navigate(
                        route =
                        Screens.SingleTvSeriesScreen.route +
                                "?backDropPath=$backDropPath" +
                                "?posterImage=$posterPath" +
                                "?tvSeriesId=$tvSeriesId",
                    )
                },
                navigateToCategory = { category ->
                    navController.navigate(Screens.CategoryScreen.route + "?category=$category")
                },
                navigateToSearch = { navController.navigate(route = Screens.SearchScreen.route) },
                navigateToLogin = {
                    navController.navigate(Screens.LoginScreen.route)
                },
                navigateToSubscription = {
                    navController.navigate(Screens.SubscriptionScreen.route)
                },
                navigateToDownloadScreen = {
                    navController.navigate(Screens.DownloadScreen.route)
                }

            )
        }
}
