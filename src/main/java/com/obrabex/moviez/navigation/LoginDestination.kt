/*
 * Hosts the login screen. Its only exit pops the login entry, so the user lands on whatever screen
 * opened it instead of a new home entry being pushed.
 */
package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.obrabex.moviez.featureAuthentication.presentation.loginScreen.LoginScreen

internal class LoginDestination(private val navController: NavHostController) {
    @OptIn(ExperimentalAnimationApi::class)
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        get() = { _ ->
            LoginScreen(
                navigateToHome = {
                    navController.popBackStack()
                }
            )
        }
}
