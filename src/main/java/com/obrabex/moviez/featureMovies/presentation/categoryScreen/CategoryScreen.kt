/*
 * Shows one movie category as a paged grid under a bar with back, title and search. The title is
 * the category argument when one is given, else the view model's category. The grid collects the
 * view model's paged movies, which switch whenever that category changes. A tap on a film forwards
 * the grid's three values to navigateToSeeDetails unchanged.
 */
package com.obrabex.moviez.featureMovies.presentation.categoryScreen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MoviesLazyGrid

/** "View all": the movies of a category in a grid, with back and search. */
@Composable
fun CategoryScreen(
    model: CategoryScreenViewModel = hiltViewModel(),
    category: String?,
    navigateUp: () -> Unit,
    navigateToSearch: () -> Unit,
    navigateToSeeDetails: (Int, String, String) -> Unit,
) {
    // Collected as Compose state, so the title redraws when the view model's category changes.
    val title by model.category.collectAsState()
    Scaffold(
        topBar = {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = navigateUp) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
                // A non-null category argument takes precedence over the view model's category for
                // the title, even if onCategorySelected later switches the list.
                Text(text = category ?: title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                // Search only navigates away; this screen holds no query.
                IconButton(onClick = navigateToSearch) { Icon(Icons.Default.Search, "Search") }
            }
        },
    ) { padding ->
        MoviesLazyGrid(
            modifier = Modifier.padding(padding),
            movies = model.movies.collectAsLazyPagingItems(),
            onMovieClicked = navigateToSeeDetails,
        )
    }
}
