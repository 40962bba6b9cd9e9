/*
 * Runs a search screen that sends every edit of the text field to the view model's searchMovie and
 * redraws from the searchScreenUiState it exposes. The view model's state drives both the animated
 * loading bar and the result list. The search term itself is kept in saveable local state, apart
 * from the view model. Results that have a displayable title and an image become MovieItem rows. A
 * tap is routed to either the movie or the TV series callback, depending on whether the item
 * carries a movie title.
 */
package com.obrabex.moviez.featureMovies.presentation.searchScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieItem

/**
 * Both click callbacks receive the item id, then the backdrop path, then the poster path. A
 * missing path is passed as an empty string. onBackPressed defaults to doing nothing.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel = hiltViewModel(),
    onMovieClicked: (Int, String, String) -> Unit,
    onTvSeriesClicked: (Int, String, String) -> Unit,
    onBackPressed: () -> Unit = {},
) {
    // Reading .value subscribes this composition to the flow, so each new state the view model
    // emits recomposes the screen with fresh loading and movies values.
    val uiState = viewModel.searchScreenUiState.collectAsState().value

    // rememberSaveable keeps the typed text across activity recreation such as rotation. The
    // restored text is not sent to the view model again, so only later edits start a new search.
    var searchTerm by rememberSaveable { mutableStateOf("") }

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),


        topBar = {
            Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBackPressed) {
                    Icon(
                        imageVector = Icons.Rounded.ArrowBack,
                        contentDescription = "back",
                    )
                }

                Text(
                    text = "Search Films",
                    style = MaterialTheme.typography.headlineMedium,
                )
            }

        },
    ) { paddingValues ->

        Column(
            modifier = Modifier.padding(paddingValues).fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Every keystroke, including clearing the field to an empty string, calls searchMovie
            // with the complete current text. Nothing here delays or merges rapid edits.
            OutlinedTextField(
                value = searchTerm,
                onValueChange = {
                    searchTerm = it
                    viewModel.searchMovie(searchTerm)
                },
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = "Search Icon",
                    )
                },
                shape = RoundedCornerShape(0.dp),
            )

            // The bar slides in and out as loading flips, and the previous results stay visible
            // underneath it.
            AnimatedVisibility(uiState.loading) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                ) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        strokeCap = StrokeCap.Round,
                    )
                }


            }

            LazyColumn(
                contentPadding = PaddingValues(8.dp),
            ) {
                // Items are keyed by id, so ids within uiState.movies must be unique or the lazy
                // list rejects them.
                items(uiState.movies, key = { it.id }) { item ->

                    val movieTitle = item.title ?: item.originalTitle
                    // Falls back to the movie title, so this is the display title for movies and
                    // series alike.
                    val title = item.name ?: item.originalName ?: movieTitle

                    // The wide backdrop is preferred over the poster. For example, backdrop
                    // "/a.jpg" with poster "/b.jpg" shows "/a.jpg", and the poster is used only
                    // when the backdrop is null.
                    val imagePath = item.backdropPath ?: item.posterPath


                    // An item lacking every title field, or lacking both images, still occupies
                    // its keyed slot but draws nothing.
                    if (title != null && imagePath != null)
                        MovieItem(
                            posterPath = imagePath,
                            title = title,
                            clickable = true,
                            onClick = {
                                if (movieTitle != null) {
                                    // A non-null title or originalTitle marks the item as a movie.
                                    // For example, title null, originalTitle "Heat" and name null
                                    // is shown as "Heat" and opens as a movie.
                                    onMovieClicked(
                                        item.id,
                                        item.backdropPath ?: "",
                                        item.posterPath ?: ""
                                    )
                                } else {
                                    // Reached only when both movie titles are null, which means
                                    // the displayed title came from name or originalName.
                                    onTvSeriesClicked(
                                        item.id,
                                        item.backdropPath ?: "",
                                        item.posterPath ?: ""
                                    )
                                }
                            },
                            overview = item.overview)


                }
            }
        }


    }
}
