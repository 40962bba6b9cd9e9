/*
 * Shows the Movies tab: a top bar for search, filter and category choice over a three-column grid
 * of the view model's paged movies.
 */
package com.obrabex.moviez.featureMovies.presentation.movieScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.obrabex.moviez.featureMovies.presentation.categoryScreen.CategoryScreenViewModel
import com.obrabex.moviez.featureMovies.presentation.movieScreen.components.MovieTopSection
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MoviesLazyGrid

/** The Movies tab: the movies of the chosen category in a grid. */
@Composable
fun MovieScreen(
    model: CategoryScreenViewModel = hiltViewModel(),
    onMovieClicked: (Int, String, String) -> Unit,
    onSearchClicked: () -> Unit,
    onFilterClicked: () -> Unit = {},
) {
    // Collected as state, so a new category recomposes the top bar and moves the highlight.
    val category by model.category.collectAsState()
    // Tab taps go to model::onCategorySelected. The Scaffold padding is passed on so the grid
    // starts below the top bar.
    Scaffold(topBar = { MovieTopSection(category, onSearchClicked, onFilterClicked, model::onCategorySelected) }) { padding ->
        MoviesLazyGrid(
            modifier = Modifier.padding(padding),
            movies = model.movies.collectAsLazyPagingItems(),
            onMovieClicked = onMovieClicked,
        )
    }
}
