/*
 * Holds the offline player's UI values, with defaults that describe a state where no dialog is
 * open and nothing is loading.
 */
package com.obrabex.moviez.featureMovies.presentation.offlinePlayer

data class OfflinePlayerState(
    val selectedQuality: Int = 0,
    val resizeMode: Int = 0,
    val showQualityDialog: Boolean = false,
    val videoUrl: String = "",
    val isLoading: Boolean = false,
    val showSubtitlesDialog : Boolean = false
)
