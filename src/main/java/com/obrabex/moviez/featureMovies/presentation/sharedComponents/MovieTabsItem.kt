/*
 * Pairs a tab label with a composable that draws that tab from the movie screen state, plus a
 * callback for navigating to a movie.
 */
package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.runtime.Composable

import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.MovieScreenUiState

data class MovieTabsItem(
    val label: String,
    val screen: @Composable (movieScreenUiState: MovieScreenUiState, navigation: (movieId: Int, backdropPath: String, posterPath: String) -> Unit) -> Unit
)
