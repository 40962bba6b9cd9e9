/*
 * Wraps Navigation Compose's composable() so every destination registered through it gets the same
 * horizontal slide animations. Forward navigation moves both screens toward the left; popping the
 * back stack reverses both toward the right. Route, arguments, deep links and content pass through
 * unchanged.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.destination(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Duration is in milliseconds; all four transitions share one spec so entering and leaving
    // screens stay in step.
    val duration = 500
    // Slide animations move an IntOffset, hence the tween type.
    val animationSpec = tween<IntOffset>(duration)
    // With the default empty lists, the route registers with no arguments or deep links.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = animationSpec
            )
        },
        exitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = animationSpec
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = animationSpec
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = animationSpec
            )
        },

        content = content
    )
}
