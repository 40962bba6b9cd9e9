/*
 * Shows the detail screen for one TV series and routes its clicks to the caller and to the view
 * model. TvSeriesDetailScreen collects the view model's UI state and turns the caller's watch
 * callback into whole-series and per-episode actions. It hands these to
 * TvSeriesDetailScreenContent, which draws a collapsing header (backdrop, poster, title, rating,
 * watch button, back button, bookmark) above TvSeriesDetailPager. The pager receives the same
 * mutable state holders as the download bottom sheet, so whatever it writes into them decides
 * whether the sheet shows and which episode it downloads. TvSeriesTabs draws a tab row tied to a
 * pager state; a tap animates that pager to the tab's page.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen

import android.widget.Toast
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.R
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries.SingleTvSeriesResponse
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieCard
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.TvSeriesTabsItem
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.tvSeriesTabs
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet.DownloadBottomSheet
import com.obrabex.moviez.navigation.getDecodedTvSeries
import com.obrabex.moviez.util.MultipleEventsCutter
import com.obrabex.moviez.util.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * Stateful entry point: it owns the view model, which Hilt supplies by default. It leaves layout
 * to TvSeriesDetailScreenContent and keeps navigation in the caller's lambdas.
 */
@Composable
fun TvSeriesDetailScreen(
    model: SingleTvSeriesViewModel = hiltViewModel(),
    backDropPath: String,
    posterImage: String,
    onBackClicked: () -> Unit,
    watchTvSeries: (name: String, tvSeriesId: Int, season: Int, episode: Int) -> Unit,
    onRelatedClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit,
    navigateToDownloadScreen: () -> Unit,
) {
    // Reading .value here means every new state emitted by the flow recomposes this function and
    // rebuilds the lambdas below with the latest series and season.
    val uiState = model.tvSeriesUiState.collectAsState().value
    val context = LocalContext.current

    // Any value of tvSeriesSaved other than 0 counts as saved, so this flag alone picks the
    // bookmark icon and whether a tap saves or deletes.
    val isSaved = model.tvSeriesSaved != 0

    // The title falls back from name to originalName to an empty string. Nothing is called while
    // the series or its id is null. Playback always starts at episode 1 of the selected season, so
    // with selectedSeason 3 the call is watchTvSeries(title, id, 3, 1).
    val watchNow: () -> Unit = {
        val title = uiState.tvSeries?.name ?: uiState.tvSeries?.originalName ?: ""
        uiState.tvSeries?.id?.let {
            watchTvSeries(title, it, uiState.selectedSeason, 1)
        }
    }

    // Same guard and title fallback as watchNow, but the episode number comes from the clicked
    // item; clicking episode 5 in season 2 calls watchTvSeries(title, id, 2, 5).
    val onEpisodeClick: (Int) -> Unit = { episode: Int ->
        val title = uiState.tvSeries?.name ?: uiState.tvSeries?.originalName ?: ""
        uiState.tvSeries?.id?.let {
            watchTvSeries(title, it, uiState.selectedSeason, episode)
        }
    }

    // A chosen quality first starts the download with the current context, then shows a long
    // toast, then navigates to the download screen. Navigation therefore comes after startDownload
    // has returned.
    TvSeriesDetailScreenContent(
        uiState = uiState,
        tvSeriesImage = posterImage,
        backGroundImage = backDropPath,
        onBackClicked = onBackClicked,
        onSaveClicked = { model.saveTvSeries(it) },
        onDeleteClicked = { model.deleteTvSeries(it) },
        onSeasonSelected = { model.onSeasonSelected(it) },
        isSaved = isSaved,
        onWatchClicked = watchNow,
        onEpisodeClicked = onEpisodeClick,
        onRelatedClicked = { id, backdropPath, posterPath ->
            onRelatedClicked(id, backdropPath, posterPath)
        },
        onQualitySelected = { quality, mediaUrl, season, episode ->
            model.startDownload(context, quality, mediaUrl, season, episode)
            Toast.makeText(context, "Download started", Toast.LENGTH_LONG).show()
            navigateToDownloadScreen()
        }
    )
}

/**
 * Stateless layout: all data arrives in uiState and every action leaves through a callback. Only
 * scroll, pager, sheet and selected-episode state are held locally.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TvSeriesDetailScreenContent(
    modifier: Modifier = Modifier,
    uiState: TvSeriesUiState,
    tvSeriesImage: String,
    backGroundImage: String,
    isSaved: Boolean = false,
    onBackClicked: () -> Unit,
    onSaveClicked: (tvSeries: SingleTvSeriesResponse) -> Unit,
    onDeleteClicked: (tvSeries: SingleTvSeriesResponse) -> Unit,
    onSeasonSelected: (season: String) -> Unit = {},
    onWatchClicked: () -> Unit = {},
    onEpisodeClicked: (episode: Int) -> Unit = {},
    onRelatedClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit,
    onQualitySelected: (quality: Int, mediaUrl: String, season: Int, episode: Int) -> Unit,
) {
    // Shared by the toolbar's two progress checks: the header's alpha and the compact title's
    // visibility both read this state's toolbar progress.
    val scrollState = rememberCollapsingToolbarScaffoldState()
    // Page count equals the number of tab definitions, so tab index and page index always match in
    // TvSeriesTabs.
    val pagerState = rememberPagerState { tvSeriesTabs.size }
    // Bound to this composition; used by the tabs to animate the pager and by the bottom sheet to
    // run its hide animation.
    val scope = rememberCoroutineScope()
    val tvSeriesItem = uiState.tvSeries
    // Title and rating appear only when loading has finished without an error; during loading or
    // after an error, only the poster and backdrop show.
    val isLoaded = !uiState.overviewLoading && uiState.overviewError == null
    // Remembered so one instance handles every watch-button click for the life of this composition
    // rather than a new one per recomposition.
    val buttonCutter = remember { MultipleEventsCutter.get() }
    // Starts false. This function sets it back to false on dismiss, on error and after a quality
    // is picked; only the pager it is passed to can set it to true.
    val showDownloadMovieBottomSheet = remember { mutableStateOf(false) }
    val bottomSheetState = rememberModalBottomSheetState()
    // Starts at 0. Its current value is the episode used both to build the download URL and in the
    // onQualitySelected call, so it must be set before the sheet opens.
    val selectEp = remember {
        mutableIntStateOf(0)
    }

    // ExitUntilCollapsed lets the toolbar shrink as the body scrolls; the 50dp box pinned above
    // the column keeps a background strip under the back button once collapsed.
    CollapsingToolbarScaffold(
        modifier = modifier.fillMaxSize(),
        state = scrollState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            val posterUrl = "https://image.tmdb.org/t/p/w500/$tvSeriesImage"
            val backdropUrl = "https://image.tmdb.org/t/p/w500/$backGroundImage"
            Box(
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.background)
                    .fillMaxWidth()
                    .height(50.dp)
                    .pin()
            )
            Column(
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.background)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(230.dp)
                        .graphicsLayer {
                            // The header is hidden only when progress is exactly 0 (fully
                            // collapsed); any other progress shows it fully opaque, with no fade
                            // in between.
                            alpha = if (scrollState.toolbarState.progress == 0F) 0F else 1F
                        }
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Backdrop fills the 230dp header; the positional false is passed through
                        // to MovieCard unchanged.
                        MovieCard(
                            modifier = Modifier
                                .fillMaxSize(),
                            imageUrl = backdropUrl,
                            false,
                        )
                        // The gradient runs from transparent to the background color starting 150
                        // pixels down, so the lower part of the backdrop blends into the page
                        // behind the poster and text.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.verticalGradient(
                                        colors = listOf(
                                            Color.Transparent,
                                            MaterialTheme.colorScheme.background
                                        ),
                                        startY = 150F,
                                    )
                                )
                        )
                    }
                    // Anchored to the header's bottom-left, 150dp tall, so the poster overlaps the
                    // faded part of the backdrop.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(8.dp)
                            .height(150.dp),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // Poster is fixed at 110dp wide and fills the row's height; the extra 0.dp
                        // is passed through to MovieCard.
                        MovieCard(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(110.dp),
                            imageUrl = posterUrl,
                            false,
                            0.dp,
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        if (isLoaded) {
                            Column(
                                modifier = Modifier.fillMaxHeight(),
                                verticalArrangement = Arrangement.Center
                            ) {
                                // Same name, originalName, empty-string fallback as the watch
                                // callbacks, so the shown title matches the one sent to playback.
                                Text(
                                    text = tvSeriesItem?.name ?: tvSeriesItem?.originalName ?: "",
                                    color = MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                                )
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_star),
                                        modifier = Modifier.size(18.dp),
                                        tint = MaterialTheme.colorScheme.primary,
                                        contentDescription = "Rating"
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    // A missing average shows as "0.0" rather than leaving the row
                                    // empty.
                                    Text(
                                        text = (tvSeriesItem?.voteAverage ?: 0.0).toString(),
                                        color = MaterialTheme.colorScheme.primary,
                                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Normal),
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    // A missing count shows as "(0) voted"; a count of 120 shows
                                    // as "(120) voted".
                                    Text(
                                        text = "(${tvSeriesItem?.voteCount ?: 0}) voted",
                                        color = MaterialTheme.colorScheme.onBackground,
                                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Normal),
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Every click goes through the remembered buttonCutter, which decides whether
                // onWatchClicked runs for that click.
                Button(
                    onClick = {
                        buttonCutter.processEvent {
                            onWatchClicked()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 8.dp,
                            end = 8.dp
                        ),
                    shape = RoundedCornerShape(0.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.play),
                            contentDescription = stringResource(R.string.play_button),
                            modifier = Modifier.size(24.dp)
                        )
                        Text(text = stringResource(R.string.watch_now_button))
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Stays outside the fading column, so the back button remains visible and
                // clickable when the header is collapsed.
                FloatingActionButton(
                    onClick = { onBackClicked() },
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .size(35.dp),
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.background,
                    elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(0.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.arrow_back),
                        modifier = Modifier.size(30.dp),
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
                // Uses the same exact-zero test as the header alpha, so the compact title appears
                // at the moment the large header disappears.
                AnimatedVisibility(visible = scrollState.toolbarState.progress == 0F) {
                    Text(
                        text = tvSeriesItem?.name ?: tvSeriesItem?.originalName ?: "",
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
                // Takes all free width, pushing the bookmark to the end of the bar.
                Spacer(modifier = Modifier.weight(1f))
                // The bookmark saves the series to the watch list, or removes it when saved.
                if (tvSeriesItem != null) {
                    // Inside this block tvSeriesItem is smart-cast to non-null, so the whole
                    // response object is passed to the save or delete callback.
                    IconButton(onClick = { if (isSaved) onDeleteClicked(tvSeriesItem) else onSaveClicked(tvSeriesItem) }) {
                        Icon(
                            painter = painterResource(if (isSaved) R.drawable.ic_filled_bookmark else R.drawable.ic_outline_bookmark),
                            contentDescription = if (isSaved) "Remove from watch list" else "Save to watch list",
                        )
                    }
                }
            }
        },
        body = {
            TvSeriesDetailPager(
                pagerState = pagerState,
                scope = scope,
                uiState = uiState,
                onSeasonChanged = onSeasonSelected,
                onEpisodeClicked = onEpisodeClicked,
                onRelatedClicked = onRelatedClicked,
                selectedDownloadEpisode = selectEp,
                showDownloadMovieBottomSheet = showDownloadMovieBottomSheet,
            )
        }
    )

    // Composed only while the flag is true; clearing the flag removes the sheet from composition
    // entirely.
    if (showDownloadMovieBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showDownloadMovieBottomSheet.value = false },
            sheetState = bottomSheetState,
            containerColor = MaterialTheme.colorScheme.background,
        ) {
            // The URL is built from the series id (0 when no series is loaded), the selected
            // season and the episode held in selectEp when the sheet composes.
            DownloadBottomSheet(
                onError = {
                    scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        // The flag is cleared only once the hide animation's job completes, so the
                        // sheet slides out before it leaves composition; invokeOnCompletion also
                        // runs if that job is cancelled.
                        showDownloadMovieBottomSheet.value = false
                    }
                },
                videoUrl = getDecodedTvSeries(
                    uiState.tvSeries?.id ?: 0,
                    uiState.selectedSeason,
                    selectEp.intValue
                ),
                onQualitySelected = { quality, mediaUrl ->
                    scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        // Unlike the error path, onQualitySelected is called right away without
                        // waiting for the hide animation, using the season and episode values
                        // current at the moment of the click.
                        showDownloadMovieBottomSheet.value = false
                    }
                    onQualitySelected(quality, mediaUrl, uiState.selectedSeason, selectEp.intValue)
                },
                isTvSeries = true,
            )
        }
    }
}

/**
 * The selected tab follows pagerState.currentPage, so a swipe in the pager also moves the
 * highlight. A tap launches animateScrollToPage in the given scope, which must still be active
 * when the tap happens.
 */
@Composable
fun TvSeriesTabs(pagerState: PagerState, scope: CoroutineScope) {
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth(),
        divider = {},
    ) {
        // One tab per entry of tvSeriesTabs. The pager in TvSeriesDetailScreenContent uses the
        // same list's size, so each index is a valid page.
        tvSeriesTabs.forEachIndexed { index, content ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = {
                    TvSeriesTabsContent(item = content)
                }
            )
        }
    }
}

/**
 * Renders only the item's label as plain text; the tab supplies selection styling.
 */
@Composable
fun TvSeriesTabsContent(item: TvSeriesTabsItem) {
    Text(text = item.label)
}
