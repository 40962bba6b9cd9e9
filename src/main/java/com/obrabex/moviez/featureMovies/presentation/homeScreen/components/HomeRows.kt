/*
 * Adds home-screen rows to a lazy list, each as one list item: a bold title over either a retry
 * prompt, when the paging refresh has failed, or the items themselves. Movie rows choose between
 * the trending pager and a plain poster row. Series rows reuse the movie-row content with an empty
 * movie list. Clicks arrive as an id plus two ignored strings, and the id is turned back into the
 * loaded item before it reaches the caller.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.presentation.homeScreen.MoviesItem
import com.obrabex.moviez.featureMovies.presentation.homeScreen.RetryErrorContent
import kotlinx.coroutines.flow.flowOf

/**
 * A titled row of movies: the trending pager or a poster row, or the retry path when its first
 * load failed. A tap hands on the loaded movie with that id.
 */
fun LazyListScope.movieRow(
    onRetryClicked: () -> Unit,
    size: Dp,
    pagingItem: LazyPagingItems<Movie>,
    onItemClicked: (Movie) -> Unit,
    isTrending: Boolean = false,
    isError: (Boolean) -> Unit,
    isSuccess: Boolean,
    title: String,
) {
    item {
        // Looks the id up among the items loaded so far. If none matches, for example because the
        // page holding id 42 was dropped, nothing is called. With duplicate ids the first match
        // wins.
        val click = { id: Int, _: String, _: String ->
            pagingItem.itemSnapshotList.items.firstOrNull { it.id == id }?.let(onItemClicked) ?: Unit
        }
        Column {
            RowTitle(title)
            when {
                // This check comes first, so a failed refresh shows the retry prompt even for the
                // trending row.
                pagingItem.loadState.refresh is LoadState.Error -> RetryErrorContent(onRetryClicked)
                isTrending -> AnimatedViewPager(pageSize = size, movies = pagingItem, onDetailsClicked = click)
                else -> MovieItems(movies = pagingItem, onMovieClicked = click)
            }
        }
    }
}

/** A titled row of TV series, as movieRow. */
fun LazyListScope.tvSeriesRow(
    onRetryClicked: () -> Unit,
    size: Dp,
    pagingItem: LazyPagingItems<TVSeries>,
    onItemClicked: (TVSeries) -> Unit,
    isError: (Boolean) -> Unit,
    isSuccess: Boolean,
    title: String,
) {
    item {
        val click = { id: Int, _: String, _: String ->
            pagingItem.itemSnapshotList.items.firstOrNull { it.id == id }?.let(onItemClicked) ?: Unit
        }
        // remember keeps one empty flow across recompositions, so the same paging items are
        // collected each time. They fill the movie slot that MoviesItem also takes.
        val noMovies = remember { flowOf(PagingData.empty<Movie>()) }.collectAsLazyPagingItems()
        Column {
            RowTitle(title)
            if (pagingItem.loadState.refresh is LoadState.Error) {
                RetryErrorContent(onRetryClicked)
            } else {
                // The movie-click argument does nothing, so taps reach the caller only through the
                // series click.
                with(MoviesItem(noMovies, pagingItem, false, { _, _, _ -> }, click)) { Content() }
            }
        }
    }
}

@Composable
private fun RowTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
    )
}
