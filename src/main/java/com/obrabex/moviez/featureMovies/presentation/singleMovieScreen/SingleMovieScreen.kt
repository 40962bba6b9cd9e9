/*
 * Builds the detail screen for one movie. A stateful entry point reads the view model's UI state
 * and saved flag, then passes them with callbacks to a stateless content composable. The content
 * puts a collapsing toolbar above a tab row and a horizontal pager that share one PagerState, so
 * tapping a tab scrolls the pager and swiping the pager moves the tab highlight. A boolean state
 * handed to the toolbar opens a modal sheet for picking a download quality. The chosen quality and
 * URL travel back up to the view model, which starts the download.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.getMovieTabs
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet.DownloadBottomSheet
import com.obrabex.moviez.navigation.getDecodedMovie
import com.obrabex.moviez.util.MultipleEventsCutter
import com.obrabex.moviez.util.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

@Composable
fun SingleMovieScreen(
    movieId: Int,
    movieImage: String,
    backGroundImage: String,
    onBackClicked: () -> Unit,
    viewModel: SingleMovieViewModel = hiltViewModel(),
    watchMovie: (String, String) -> Unit,
    onRelatedClicked: (Int, String, String) -> Unit,
    navigateToDownloadScreen: () -> Unit
) {

    // collectAsState recomposes the screen on every new MovieScreenUiState emitted, and .value
    // reads the current snapshot.
    val uiState = viewModel.movieScreenUiState.collectAsState().value
    val context = LocalContext.current
    // Any nonzero value counts as saved: 0 gives false, and 1 or more gives true.
    val existInDb = viewModel.existInDb.value != 0
    // Play sends the toolbar's Int as a string with a title that falls back to originalTitle, or
    // to an empty string when details are null. A chosen quality starts the download, shows a
    // toast, then navigates, in that order.
    SingleMovieScreenContent(
        movieImage = movieImage,
        backGroundImage = backGroundImage,
        uiState = uiState,
        onBackClicked = onBackClicked,
        onSaveMovieClicked = viewModel::saveMovie,
        existInDb = existInDb,
        onDeleteMovieClicked = viewModel::delete,
        onRelatedClicked = onRelatedClicked,
        movieId = movieId,
        onPlayClicked = {
            val title =
                uiState.movieDetails?.title
                    ?: uiState.movieDetails?.originalTitle.orEmpty()
            watchMovie(it.toString(), title)
        },
        onQualitySelected = { quality, url ->
            viewModel.startDownload(context, quality, url)
            Toast.makeText(context, "Download started", Toast.LENGTH_LONG).show()
            navigateToDownloadScreen()
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleMovieScreenContent(
    modifier: Modifier = Modifier,
    movieImage: String,
    backGroundImage: String,
    uiState: MovieScreenUiState,
    onBackClicked: () -> Unit = {},
    existInDb: Boolean = false,
    onDeleteMovieClicked: (SingleMovieResponseDto) -> Unit = {},
    onSaveMovieClicked: (SingleMovieResponseDto) -> Unit,
    onPlayClicked: (Int) -> Unit = {},
    onRelatedClicked: (Int, String, String) -> Unit,
    movieId: Int,
    onQualitySelected: (Int, String) -> Unit,
) {
    val collapsingToolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
    // The page count comes from getMovieTabs().size, which MovieTabs also iterates, so every tab
    // has a page.
    val pagerState = rememberPagerState { getMovieTabs().size }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val movieDetails = uiState.movieDetails
    // This is false while loading or when an overview error is set, and the toolbar receives it.
    val noError =
        !uiState.loading && uiState.overViewError == null
    // remember keeps one guard instance across recompositions, so the toolbar's guard keeps its
    // state between clicks.
    val multiClickEventGuard = remember { MultipleEventsCutter.get() }

    // show bottom sheet
    val showDownloadMovieBottomSheet = remember { mutableStateOf(false) }
    // The sheet state only drives the hide animation. Whether the sheet exists at all is set by
    // the boolean above.
    val sheetState = rememberModalBottomSheetState()


    // The toolbar gets the MutableState object itself rather than its value, so it can set the
    // flag to true and open the sheet.
    CollapsingToolbarScaffold(
        modifier = modifier.fillMaxSize(), state = collapsingToolbarScaffoldState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            MovieToolbar(
                movieImage = movieImage,
                backGroundImage = backGroundImage,
                collapsingToolbarScaffoldState = collapsingToolbarScaffoldState,
                noError = noError,
                movieDetails = movieDetails,
                multiClickEventGuard = multiClickEventGuard,
                showDownloadSheet = showDownloadMovieBottomSheet,
                onPlayClicked = onPlayClicked,
                uiState = uiState,
                onBackClicked = onBackClicked,
                existInDb = existInDb,
                onSaveClicked = onSaveMovieClicked,
                onDeleteClicked = onDeleteMovieClicked,
            )
        }
    ) {

        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize()
        ) {
            MovieTabs(pagerState, coroutineScope)
            // weight(1f) gives the pager all the height left below the tab row.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) { page ->
                MoviePage(uiState, onRelatedClicked, page)
            }
        }
    }


    // The sheet is composed only while the flag is true. Dismissing it resets the flag and removes
    // it.
    if (showDownloadMovieBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = {
                showDownloadMovieBottomSheet.value = false
            },
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.background,
        ) {
            // The movie id is turned into the video URL that the sheet uses to offer qualities.
            val decodedMovie = getDecodedMovie(movieId.toString())

            // onQualitySelected is forwarded right away and does not wait for the hide animation
            // to finish.
            DownloadBottomSheet(
                onError = {
                    coroutineScope.launch {
                        // The flag is cleared in invokeOnCompletion, after hide finishes or is
                        // cancelled. This lets the sheet animate out before it leaves composition.
                        sheetState.hide()
                    }.invokeOnCompletion {
                        showDownloadMovieBottomSheet.value = false
                    }
                },
                videoUrl = decodedMovie,
                onQualitySelected = { quality, url ->
                    coroutineScope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        showDownloadMovieBottomSheet.value = false
                    }
                    onQualitySelected(quality, url)
                }
            )
        }
    }
}


/**
 * The highlighted tab is read from pagerState.currentPage. animateScrollToPage suspends, so each
 * click launches it in the caller's scope, which outlives this composition.
 */
@Composable
fun MovieTabs(
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth(),
        divider = {}
    ) {
        getMovieTabs().forEachIndexed { index, item ->
            val isSelected = pagerState.currentPage == index
            Tab(
                selected = isSelected,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = {
                    MovieTabContent(item)
                }
            )
        }
    }
}
