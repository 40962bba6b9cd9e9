/*
 * Shows the TV series tab: a top bar that switches category and opens search, and a paged grid of
 * series below it. The category is collected as state so the top bar can show the current choice.
 * Each category button only sets the ViewModel's category, and the grid's paging flow switches to
 * match.
 */
package com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.TvSeriesLazyGrid
import com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen.components.TvSeriesTopSection

/** The TV Series tab: the series of the chosen category in a grid. */
@Composable
fun TvSeriesScreen(
    model: TvSeriesViewModel = hiltViewModel(),
    onTvSeriesClicked: (Int, String, String) -> Unit,
    onSearchClicked: () -> Unit,
) {
    // The top bar recomposes each time the category StateFlow emits.
    val category by model.category.collectAsState()
    // The Scaffold's padding is passed to the grid so the grid starts below the top bar.
    Scaffold(
        topBar = {
            TvSeriesTopSection(
                category = category,
                onSearchClicked = onSearchClicked,
                onTrendingClicked = { model.onCategorySelected("trending") },
                onPopularClicked = { model.onCategorySelected("popular") },
                onLatestClicked = { model.onCategorySelected("latest") },
            )
        },
    ) { padding ->
        TvSeriesLazyGrid(
            modifier = Modifier.padding(padding),
            tvSeries = model.tvSeries.collectAsLazyPagingItems(),
            onTvSeriesClicked = onTvSeriesClicked,
        )
    }
}
