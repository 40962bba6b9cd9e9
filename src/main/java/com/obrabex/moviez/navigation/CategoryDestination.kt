/*
 * Builds the category list screen for the navigation graph and wires its back, search and detail
 * callbacks to the shared NavHostController. The screen gets its category name from the back stack
 * entry, and every tap becomes a navigate or popBackStack call on that controller.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.featureMovies.presentation.categoryScreen.CategoryScreen

internal class CategoryDestination(private val navController: NavHostController) {
    /**
     * Each read of content returns a new lambda. The category is null when the entry has no such
     * argument. A tap on movie 7 with backdrop /b.jpg and poster /p.jpg gives
     * SingleMovieScreen.route + "?backDropPath=/b.jpg?posterImage=/p.jpg?movieId=7".
     */
    @OptIn(ExperimentalAnimationApi::class)
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { navBackStack ->
            val category = navBackStack.arguments?.getString("category")
            CategoryScreen(
                category = category,
                navigateUp = { navController.popBackStack() },
                navigateToSearch = { navController.navigate(Screens.SearchScreen.route) },
                navigateToSeeDetails = { movieId, backDropPath, posterPath ->
                    navController.navigate(
                        route = Screens.SingleMovieScreen.route +
                                "?backDropPath=$backDropPath" +
                                "?posterImage=$posterPath" +
                                "?movieId=$movieId"
                    )
                },
            )
        }
}
