package com.obrabex.moviez.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.obrabex.moviez.featureMovies.presentation.savedFilms.WatchListScreen

// Shared destination contents for the application home screen navigation graph.
internal object ComposableSingletonsApplicationHomeScreenKt {

    // Shows the watch list.
    val watchList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WatchListScreen()
    }

    // Destination with no content.
    val emptyDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    }
}
