/*
 * Draws the collapsing header of a movie's detail screen inside a collapsing-toolbar scaffold. A
 * pinned background strip stays put while the backdrop block scrolls away; that block holds the
 * poster, title and rating, and the Play and Download buttons. A row with back and the bookmark
 * sits on top. The collapse progress is read from the scaffold state and switches the backdrop off
 * and the small title on. Download only flips the shared showDownloadSheet flag, and MoviePage
 * picks a detail tab's content by page index.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FileDownload
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.R
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieCard
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieTabsItem
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.getMovieTabs
import com.obrabex.moviez.util.MultipleEventsCutter
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope

/**
 * The movie's header, laid out as the series header: a pinned strip, the backdrop with the poster
 * and, once loaded, title and rating; Play and Download; back, and the watch-list bookmark.
 */
@Composable
fun CollapsingToolbarScope.MovieToolbar(
    movieImage: String,
    backGroundImage: String,
    collapsingToolbarScaffoldState: CollapsingToolbarScaffoldState,
    noError: Boolean,
    movieDetails: SingleMovieResponseDto?,
    multiClickEventGuard: MultipleEventsCutter,
    showDownloadSheet: MutableState<Boolean>,
    onPlayClicked: (Int) -> Unit,
    uiState: MovieScreenUiState,
    onBackClicked: () -> Unit,
    existInDb: Boolean = false,
    onSaveClicked: (SingleMovieResponseDto) -> Unit = {},
    onDeleteClicked: (SingleMovieResponseDto) -> Unit = {},
) {
    // Only a progress of exactly 0 counts as collapsed. Any partial expansion, for example 0.01,
    // keeps the large header and hides the small title.
    val collapsed = collapsingToolbarScaffoldState.toolbarState.progress == 0F
    // pin() keeps this 50dp background strip in place while the toolbar collapses.
    Box(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
            .fillMaxWidth()
            .height(50.dp)
            .pin()
    )
    Column(modifier = Modifier.background(color = MaterialTheme.colorScheme.background)) {
        // The alpha flips between 0 and 1 with no fade, so the block is hidden only when fully
        // collapsed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(230.dp)
                .graphicsLayer { alpha = if (collapsingToolbarScaffoldState.toolbarState.progress == 0F) 0F else 1F }
        ) {
            MovieCard(modifier = Modifier.fillMaxSize(), imageUrl = "https://image.tmdb.org/t/p/w500/$backGroundImage", isClickable = false)
            // Fades the bottom of the backdrop into the page background, starting 150 pixels down,
            // behind the poster and title.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.background), startY = 150F))
            )
            // Anchored to the bottom-left of the backdrop and 150dp tall, so the poster overlaps
            // the gradient.
            Row(
                modifier = Modifier.align(Alignment.BottomStart).padding(8.dp).height(150.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                MovieCard(
                    modifier = Modifier.fillMaxHeight().width(110.dp),
                    imageUrl = "https://image.tmdb.org/t/p/w500/$movieImage",
                    isClickable = false,
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Title and rating show only when noError is true; otherwise the poster stands
                // alone.
                if (noError) {
                    Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Center) {
                        // Falls back to originalTitle, then to an empty string while the details
                        // are null.
                        Text(text = movieDetails?.title ?: movieDetails?.originalTitle ?: "", style = MaterialTheme.typography.titleLarge)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(painterResource(R.drawable.ic_star), contentDescription = "Rating", modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
                            Spacer(modifier = Modifier.width(4.dp))
                            // The average is shown with Double.toString, so 7.25 shows "7.25". A
                            // null average shows "0.0".
                            Text(text = (movieDetails?.voteAverage ?: 0.0).toString(), color = MaterialTheme.colorScheme.primary)
                            Spacer(modifier = Modifier.width(8.dp))
                            // A vote count of 1234 shows "(1234) voted", and null shows "(0)
                            // voted".
                            Text(text = "(${movieDetails?.voteCount ?: 0}) voted", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Enabled once loading ends, even on error. onPlayClicked runs only when details with
            // an id are present, so a tap without them does nothing. The call goes through
            // multiClickEventGuard.processEvent.
            Button(
                onClick = { multiClickEventGuard.processEvent { movieDetails?.id?.let(onPlayClicked) } },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(0.dp),
                enabled = !uiState.loading,
            ) {
                Icon(painterResource(R.drawable.play), contentDescription = null, modifier = Modifier.size(24.dp))
                Text(text = stringResource(R.string.play_button))
            }
            // Only sets the shared flag to true; the sheet is driven by whoever reads
            // showDownloadSheet. The button is disabled unless noError is true.
            OutlinedButton(
                onClick = { showDownloadSheet.value = true },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(0.dp),
                enabled = noError,
            ) {
                Icon(Icons.Outlined.FileDownload, contentDescription = null)
                Text(text = "Download")
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The back button is a flat 35dp circle in the page background colour.
        FloatingActionButton(
            onClick = onBackClicked,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).size(35.dp),
            shape = CircleShape,
            containerColor = MaterialTheme.colorScheme.background,
            elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(0.dp),
        ) {
            Icon(painterResource(R.drawable.arrow_back), contentDescription = "Back", modifier = Modifier.size(30.dp))
        }
        // The small title takes the free width only while the toolbar is collapsed.
        AnimatedVisibility(visible = collapsed, modifier = Modifier.weight(1f)) {
            Text(text = movieDetails?.title ?: movieDetails?.originalTitle ?: "")
        }
        // When expanded, the spacer takes that width instead, keeping the bookmark at the end.
        if (!collapsed) Spacer(modifier = Modifier.weight(1f))
        // The bookmark appears only once details exist, since both actions pass them on. existInDb
        // chooses delete or save on tap, and the filled or outline icon.
        if (movieDetails != null) {
            IconButton(onClick = { if (existInDb) onDeleteClicked(movieDetails) else onSaveClicked(movieDetails) }) {
                Icon(
                    painterResource(if (existInDb) R.drawable.ic_filled_bookmark else R.drawable.ic_outline_bookmark),
                    contentDescription = if (existInDb) "Remove from watch list" else "Save to watch list",
                )
            }
        }
    }
}

/** The content of the movie tab on [page]. */
@Composable
fun MoviePage(uiState: MovieScreenUiState, onRelatedClicked: (Int, String, String) -> Unit, page: Int) {
    // getMovieTabs() builds a new three-item list on each call, so page must be 0 to 2 or the
    // index throws. Only the Related tab uses onRelatedClicked.
    getMovieTabs()[page].screen(uiState, onRelatedClicked)
}

@Composable
fun MovieTabContent(item: MovieTabsItem) {
    // A tab header shows just its label.
    Text(text = item.label)
}
