/*
 * Lets the user pick a film type, a category and a genre as rows of chips, then hands the three
 * strings to navigation on SUBMIT. The screen only reads the view model's three state flows and
 * forwards chip clicks to its select methods. The category and genre options are recomputed from
 * the current type on each recomposition, so changing the type reshapes both rows at once.
 */
package com.obrabex.moviez.featureMovies.presentation.filterScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/** Film type, category and genre as chips; SUBMIT opens the filtered films. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterScreen(
    model: FilterScreenViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
    navigateToDetails: (filmType: String, category: String, genre: String) -> Unit,
) {
    // Collected as Compose state, so a chip click that updates the view model recomposes the rows
    // with the new selection.
    val type by model.type.collectAsState()
    val category by model.category.collectAsState()
    val genre by model.genre.collectAsState()

    // A local composable shared by all three rows: a heading, then a wrapping row of chips. A chip
    // is marked selected when its text equals the current value.
    @Composable
    fun Chips(title: String, options: List<String>, selected: String, onSelect: (String) -> Unit) {
        Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 12.dp))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Matching is by exact string, so a current value absent from options, such as the
            // empty starting genre, marks no chip.
            options.forEach { option ->
                FilterChip(selected = option == selected, onClick = { onSelect(option) }, label = { Text(option) })
            }
        }
    }

    Column(modifier = Modifier.fillMaxWidth().padding(8.dp).verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = navigateUp, content = ComposableSingletonsFilterScreenKt.backIcon)
            Text(text = "Filter", style = MaterialTheme.typography.headlineSmall)
        }
        // The type options are the view model's constants, so a click passes exactly the strings
        // that categories and genres compare against.
        Chips("Type", listOf(FilterScreenViewModel.MOVIES, FilterScreenViewModel.TV_SERIES), type, model::onTypeSelected)
        // Options follow the current type; for example, TV Series shows no Top Rated chip.
        Chips("Category", model.categories(type), category, model::onCategorySelected)
        Chips("Genre", model.genres(type), genre, model::onGenreSelected)
        // SUBMIT passes the current values as they are, so the genre is still empty if none was
        // picked.
        Button(
            onClick = { navigateToDetails(type, category, genre) },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            content = ComposableSingletonsFilterScreenKt.submitLabel,
        )
    }
}
