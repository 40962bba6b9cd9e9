/*
 * Hosts the home screen, which fans out to the app's other screens through one NavHostController.
 * Movie and series taps carry the backdrop, poster and id in the route, and view-all carries a
 * category. The search, login, subscription, download and filter buttons go to their fixed routes
 * with no arguments.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class HomeDestination(private val navController: NavHostController) {
    /**
     * Each read of content returns a fresh lambda. View-all with category popular gives
     * CategoryScreen.route + "?category=popular", which CategoryDestination reads back under the
     * key category. The callbacks only build routes, so the screen decides when each one fires.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { _ ->
            ApplicationHomeScreen(
                onMovieClicked = { id, backdropPath, posterImagePath ->
                    navController.navigate(
                        route =
                        Screens.SingleMovieScreen.route +
                                "?backDropPath=$backdropPath" +
                                "?posterImage=$posterImagePath" +
                                "?movieId=$id"
                    )
                },
                onTvSeriesClicked = { tvSeriesId, backDropPath, posterPath ->
                    navController.navigate(
                        route =
                        Screens.SingleTvSeriesScreen.route +
                                "?backDropPath=$backDropPath" +
                                "?posterImage=$posterPath" +
                                "?tvSeriesId=$tvSeriesId",
                    )
                },
                onViewAllClicked = { category ->
                    navController.navigate(Screens.CategoryScreen.route + "?category=$category")
                },
                onSearchClicked = { navController.navigate(route = Screens.SearchScreen.route) },
                onLoginClicked = {
                    navController.navigate(Screens.LoginScreen.route)
                },
                onSubscriptionClicked = {
                    navController.navigate(Screens.SubscriptionScreen.route)
                },
                onDownloadClicked = {
                    navController.navigate(Screens.DownloadScreen.route)
                },
                onFilterClicked = { navController.navigate(Screens.FilterScreen.route) }

            )
        }
}
