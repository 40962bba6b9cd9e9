/*
 * Shows a horizontally scrolling row of fixed-size poster tiles drawn from one of two paged lists,
 * movies or TV series, chosen by showMovies. Each tile turns a possibly null paged item into a
 * poster URL, a one-line title and a click handler. The click forwards the item's id, backdrop
 * path and poster path to onMovieClicked, with the same three values for either kind of item.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieCard

/**
 * Callers passing showMovies = false must also pass tvSeries, since that branch force-unwraps it
 * and throws on null; movies is still required but then unused.
 */
@Composable
fun MovieItems(
    modifier: Modifier = Modifier,
    movies: LazyPagingItems<Movie>,
    tvSeries: LazyPagingItems<TVSeries>? = null,
    showMovies: Boolean = true,
    onMovieClicked: (Int, String, String) -> Unit
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        // One call renders only one list, so the row never mixes movies and series.
        if (showMovies)
            // The key is the position index rather than the item id, so a slot keeps its key even
            // when a different item lands there.
            items(
                count = movies.itemCount,
                key = { it }
            ) { i ->
                val movie = movies[i]
                // Indexing the paged items also tells the pager which pages to load; a slot not
                // yet loaded returns null, which becomes empty paths and id 0, so a placeholder
                // tile still renders and can be clicked.
                val posterPath = movie?.posterPath ?: ""
                val id = movie?.id ?: 0
                val backdrop = movie?.backdropPath ?: ""
                // The poster path follows the base and w500 size segment; an empty path leaves the
                // URL ending at that segment.
                val url = "https://image.tmdb.org/t/p/w500/${posterPath}"
                // Falls back to originalTitle when title is null; if both are null, orEmpty below
                // shows an empty string.
                val title = movie?.title ?: movie?.originalTitle
                Column(
                    modifier = Modifier
                        .width(110.dp)
                        .height(180.dp),
                ) {
                    // The card takes 150 of the tile's 180 dp, leaving 30 dp for the title line.
                    MovieCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .padding(4.dp),
                        imageUrl = url,
                        cornerRadius = 0.dp
                    ) {
                        onMovieClicked(id, backdrop, posterPath)
                    }

                    Text(
                        text = title.orEmpty(),
                        modifier = Modifier.padding(horizontal = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        else
            items(
                count = tvSeries!!.itemCount,
                key = { it }
            ) { i ->
                val tvShow = tvSeries[i]
                val posterPath = tvShow?.posterPath ?: ""
                val backdrop = tvShow?.backdropPath ?: ""
                val id = tvShow?.id ?: 0
                val url = "https://image.tmdb.org/t/p/w500/${posterPath}"
                // Series use name and originalName where movies use title and originalTitle.
                val title = tvShow?.name ?: tvShow?.originalName
                Column(
                    modifier = Modifier
                        .width(110.dp)
                        .height(180.dp),
                ) {
                    MovieCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .padding(4.dp),
                        imageUrl = url,
                        cornerRadius = 0.dp
                    ) {
                        // Series ids go through the same callback as movie ids, with no flag
                        // telling them apart.
                        onMovieClicked(id, backdrop, posterPath)
                    }

                    Text(
                        text = title.orEmpty(),
                        modifier = Modifier.padding(horizontal = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
    }
}
