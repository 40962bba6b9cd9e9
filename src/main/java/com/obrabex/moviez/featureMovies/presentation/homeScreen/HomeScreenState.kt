/*
 * Home screen state as an immutable data class; every field defaults to false or an empty string.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen

data class HomeScreenState(
    val isLoading: Boolean = false,
    val showUpdateDialog: Boolean = false,
    val updateLink: String = "",
    val imageUrl: String = ""
)
