/*
 * Suspends until the given bottom sheet has animated to its hidden state.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen

import androidx.compose.material3.SheetState

suspend fun hideSecondSheet(sheetState: SheetState) {
    sheetState.hide()
}
