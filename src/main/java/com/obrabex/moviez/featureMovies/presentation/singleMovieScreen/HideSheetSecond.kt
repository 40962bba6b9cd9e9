package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen

import androidx.compose.material3.SheetState

// Reads the sheet state when invoked, so a reassigned sheet state is the one hidden.
class HideSheetSecond(private val sheetState: () -> SheetState) {
    /**
     * Suspends until the hide animation ends, so call it from a coroutine.
     */
    suspend operator fun invoke() = sheetState().hide()
}
