/*
 * Hosts the filter screen and turns the chosen film type, category and genre into a
 * FilteredFilmsScreen route, or pops the stack on back.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.featureMovies.presentation.filterScreen.FilterScreen

internal class FilterDestination(private val navController: NavHostController) {
    /**
     * The back stack entry is ignored. For type movie, category popular and genre 5, the route is
     * FilteredFilmsScreen.route + "?type=movie?category=popular?genre=5".
     */
    @OptIn(ExperimentalAnimationApi::class)
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { _ ->
            FilterScreen(
                navigateUp = { navController.popBackStack() },
                navigateToDetails = { filmType, category, genre ->
                    navController.navigate(
                        route = Screens.FilteredFilmsScreen.route + "?type=$filmType" +
                                "?category=$category" +
                                "?genre=$genre"
                    )
                }
            )
        }
}
