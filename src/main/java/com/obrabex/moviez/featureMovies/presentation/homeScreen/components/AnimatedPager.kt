/*
 * Shows a horizontally paged carousel of movie posters from a paging source, with the centred
 * movie's title and genre line beneath it. The pager's current page decides which card is centred
 * and which movie's title and genres are shown. A collector watches that page and gives haptic
 * feedback each time it changes. Tapping a card passes that card's movie id and image paths to the
 * callback.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.presentation.homeScreen.components.pager.pagerAnimation
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieCard
import com.obrabex.moviez.util.toMovieGenre

@Composable
fun AnimatedViewPager(
    modifier: Modifier = Modifier,
    pageSize: Dp,
    movies: LazyPagingItems<Movie>,
    onDetailsClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit = { _, _, _ -> },
) {
    // The pager reads this lambda, so its page count follows movies.itemCount as more pages load
    // rather than staying fixed at first composition.
    val pagerState = rememberPagerState(pageCount = {
        movies.itemCount
    })

    // The last page index that got haptic feedback is saved across configuration changes. Starting
    // at 0 means the first emission, page 0, gives no feedback.
    val currentPageIndex = rememberSaveable { mutableIntStateOf(0) }
    val haptic = LocalHapticFeedback.current

    // Vibrate once whenever the pager settles on a different page
    LaunchedEffect(true) {
        // The key true starts this collector once for the composable's lifetime. snapshotFlow
        // emits the current page at start and again on each change.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (currentPageIndex.intValue != page) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                currentPageIndex.intValue = page
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While the first load (refresh) is running, or no item has arrived, no item is read and the
        // title and genre lines are hidden.
        val isMoviesLoading = movies.loadState.refresh is LoadState.Loading || movies.itemCount == 0
        // Indexing with get also tells Paging which item was accessed, which can trigger further
        // loads. Skipping it while loading avoids indexing an empty list. A null item or null
        // genreIds gives an empty list.
        val genreList = if (!isMoviesLoading) movies[pagerState.currentPage]?.genreIds
            ?: emptyList() else emptyList()
        val genreListSize = genreList.size

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp),
            contentPadding = PaddingValues(horizontal = pageSize - 40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) { page ->
            MovieCard(
                modifier = Modifier
                    .size(
                        width = pageSize + 260.dp,
                        height = 320.dp
                    )
                    .pagerAnimation(
                        pagerState = pagerState,
                        thisPageIndex = page
                    ),
                imageUrl = "https://image.tmdb.org/t/p/w500/${movies[page]?.posterPath.orEmpty()}",
                true
            ) {
                // The details come from the tapped page, which may be a neighbour of the current
                // one; with no movie, the id falls back to 0.
                val tappedMovie = movies.peek(page)
                // peek reads the item without notifying Paging of the access, so a tap does not
                // itself trigger page loads.
                onDetailsClicked(
                    tappedMovie?.id ?: 0,
                    tappedMovie?.backdropPath ?: "",
                    tappedMovie?.posterPath ?: ""
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        if (!isMoviesLoading) {
            // A null item at the current page, such as a placeholder, shows "No name".
            Text(
                text = movies[pagerState.currentPage]?.title ?: "No name",
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Bold,
                )
            )
            // The line starts with "Movie". When there are genres, ": " is appended, then each
            // mapped name with ", " between them, so two ids give "Movie: X, Y" with no trailing
            // comma.
            val genreText = buildAnnotatedString {
                append("Movie")
                if (genreList.isNotEmpty()) {
                    append(": ")
                    genreList.forEachIndexed { index, genreId ->
                        append(genreId.toMovieGenre())
                        if (index != genreListSize - 1) append(", ")
                    }
                }
            }
            // The line is kept to one unwrapped line, so long genre lists end in an ellipsis.
            Text(
                text = genreText,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}
