/*
 * Builds a home screen for browsing movies and TV series from five paged lists plus a separate
 * screen state held by the view model. HomeScreen collects the paging flows and that state,
 * reduces their refresh states to one loading flag and one error flag, and hands everything to
 * HomeScreenContent along with navigation callbacks. HomeScreenContent shows either a retry view
 * or a scrolling column of rows, and adds a blocking progress dialog while loading and an update
 * dialog when the state asks for one. One saveable flag, owned by HomeScreen, is shared by the tab
 * toggle, the popular section and the error callback of every row. AskPermission runs alongside to
 * request notification permission on newer Android versions.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.runtime.collectAsState
import coil.compose.LocalImageLoader
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.presentation.homeScreen.components.HomeTopSection
import com.obrabex.moviez.featureMovies.presentation.homeScreen.components.movieRow
import com.obrabex.moviez.featureMovies.presentation.homeScreen.components.tvSeriesRow
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.ErrorAnimation
import com.obrabex.moviez.ui.theme.poppinsFontFamily
import com.obrabex.moviez.util.Logger
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage

/**
 * Connects the view model to HomeScreenContent by turning its paged flows and screen state into
 * plain flags and callbacks. The view model defaults to one obtained through Hilt for the current
 * ViewModelStoreOwner, so callers normally pass only the navigation callbacks. Each three-argument
 * click callback receives an id, a backdrop path and a poster path.
 */
@Composable
fun HomeScreen(
    model: HomeScreenViewModel = hiltViewModel(),
    onSearchClicked: () -> Unit,
    onViewAllClicked: (String) -> Unit,
    onMovieClicked: (Int, String, String) -> Unit,
    onTvSeriesClicked: (Int, String, String) -> Unit,
    onDownloadClicked: () -> Unit,
) {
    // Each collectAsLazyPagingItems call collects its flow for as long as this composable stays in
    // the composition. Each resulting object carries both the items and their load states.
    val popularMovies = model.popularMovies.collectAsLazyPagingItems()
    val trendingMovies = model.trendingMovies.collectAsLazyPagingItems()
    val popularTVSeries = model.popularTvSeries.collectAsLazyPagingItems()
    val latestMovies = model.latestMovies.collectAsLazyPagingItems()
    val topRatedMovies = model.topRatedMovies.collectAsLazyPagingItems()
    // Only the refresh state is read, which covers the first load and any full reload. A later
    // page that is still loading, or that fails to append, changes none of these ten flags.
    val isPopularTVSeriesLoading = popularTVSeries.loadState.refresh is LoadState.Loading
    val isPopularMoviesLoading = popularMovies.loadState.refresh is LoadState.Loading
    val isTrendingMoviesLoading = trendingMovies.loadState.refresh is LoadState.Loading
    val isLatestMoviesLoading = latestMovies.loadState.refresh is LoadState.Loading
    val isTopRatedMoviesLoading = topRatedMovies.loadState.refresh is LoadState.Loading
    val isTVSeriesRefreshError = popularTVSeries.loadState.refresh is LoadState.Error
    val isPopularMoviesRefreshError = popularMovies.loadState.refresh is LoadState.Error
    val isTrendingMoviesRefreshError = trendingMovies.loadState.refresh is LoadState.Error
    val isLatestMoviesRefreshError = latestMovies.loadState.refresh is LoadState.Error
    val isTopRatedMoviesRefreshError = topRatedMovies.loadState.refresh is LoadState.Error
    // Screen state from the view model. Its isLoading joins the loading flag below, and its update
    // fields drive the update dialog and the link that dialog opens.
    val state by model.homeScreenState.collectAsState()
    val context = LocalContext.current
    // One busy source is enough. If four lists have finished but top rated is still refreshing, or
    // all five are done but state.isLoading is true, the whole screen counts as loading: it shows
    // the progress dialog and the bottom bar, and it hides the list.
    val isAnyListLoading = isPopularMoviesLoading || isTrendingMoviesLoading || isPopularTVSeriesLoading || isLatestMoviesLoading || isTopRatedMoviesLoading || state.isLoading
    // Unlike the loading flag, the error flag ignores the screen state and depends only on the
    // five paged refreshes. A single failed refresh, for example trending, is enough to show the
    // retry view.
    val showError = isTVSeriesRefreshError || isPopularMoviesRefreshError || isTrendingMoviesRefreshError || isLatestMoviesRefreshError || isTopRatedMoviesRefreshError
    // Held with rememberSaveable, so the value survives configuration changes such as rotation. It
    // starts true and changes only through the showPopularMovies callback passed below.
    var popularMoviesVisible by rememberSaveable {
        mutableStateOf(true)
    }
    // Retry reloads app metadata through the view model rather than retrying a paged list. The
    // update link is read from the state when the button is clicked.
    HomeScreenContent(
        isLoading = isAnyListLoading,
        isError = showError,
        popularMovies = popularMovies,
        trendingMovies = trendingMovies,
        popularTvSeries = popularTVSeries,
        latestMovies = latestMovies,
        topRatedMovies = topRatedMovies,
        onSearchClicked = onSearchClicked,
        onRetryClicked = model::getAppMetadata,
        onDownloadClicked = onDownloadClicked,
        popularMoviesVisible = popularMoviesVisible,
        showPopularMovies = { popularMoviesVisible = it },
        onViewAllClicked = onViewAllClicked,
        onMovieClicked = onMovieClicked,
        onTvSeriesClicked = onTvSeriesClicked,
        showUpdateDialog = state.showUpdateDialog,
        onDismissRequest = model::onDismissDialog,
        onUpdateClicked = {
            val webIntent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(state.updateLink)
            )
            context.startActivity(webIntent)
        }
    )
}


/**
 * Holds no state of its own: every value arrives as a parameter and every action leaves through a
 * callback. It can therefore be shown with prepared paging items and no view model.
 */
@Composable
fun HomeScreenContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isError: Boolean = false,
    popularMovies: LazyPagingItems<Movie>,
    trendingMovies: LazyPagingItems<Movie>,
    popularTvSeries: LazyPagingItems<TVSeries>,
    latestMovies: LazyPagingItems<Movie>,
    topRatedMovies: LazyPagingItems<Movie>,
    onRetryClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    showPopularMovies: (Boolean) -> Unit,
    onDownloadClicked: () -> Unit,
    popularMoviesVisible: Boolean,
    showUpdateDialog: Boolean,
    onDismissRequest: () -> Unit,
    onViewAllClicked: (String) -> Unit = {},
    onMovieClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit,
    onTvSeriesClicked: (id: Int, backdropPath: String, posterPath: String) -> Unit,
    onUpdateClicked: () -> Unit = {}
) {
    // Row item size is a third of the current screen width in dp. On a screen 411 dp wide, each
    // item gets 411 / 3 = 137 dp. Because the width comes from LocalConfiguration, rotating the
    // device recomputes it.
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val size = (screenWidthDp / 3f).dp

    // Called on every composition, but the request sits in a LaunchedEffect keyed on Unit. It
    // therefore runs once each time this content enters the composition.
    AskPermission()


    // The top bar reports its two view-all shortcuts with fixed keys, so onViewAllClicked receives
    // exactly "Trending" or "Popular".
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            HomeTopSection(
                onSearchClicked = onSearchClicked,
                onDownloadClicked = onDownloadClicked,
                onViewTrendingClicked = { onViewAllClicked("Trending") },
                onMostWatchedClicked = { onViewAllClicked("Popular") }
            )
        },
        bottomBar = {
            if (isLoading) {
                // A thin bar at the bottom while anything is loading, shown in addition to the
                // dialog further down.
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        },
        content = { padding ->
            // The retry screen follows isError alone, so it shows even while isLoading is true.
            AnimatedVisibility(visible = isError, enter = fadeIn(), exit = fadeOut()) {
                // This block does not receive the Scaffold padding, unlike the list below.
                RetryErrorContent(onRetryClicked = onRetryClicked)
            }
            // The two conditions never both hold. With isLoading true and isError false, neither
            // block is visible.
            AnimatedVisibility(visible = !isLoading && !isError, enter = fadeIn(), exit = fadeOut()) {
                // The Scaffold padding keeps the list clear of the top and bottom bars.
                LazyColumn(modifier = Modifier.padding(padding)) {
                    // Every row gets the same retry callback and the shared flag: its isError
                    // callback writes the flag through showPopularMovies, and isSuccess reads it
                    // back. The click lambdas turn null image paths into empty strings with
                    // orEmpty. Only this row sets isTrending.
                    movieRow(
                        onRetryClicked = onRetryClicked,
                        size = size,
                        pagingItem = trendingMovies,
                        onItemClicked = { movie ->
                            onMovieClicked(movie.id, movie.backdropPath.orEmpty(), movie.posterPath.orEmpty())
                        },
                        isTrending = true,
                        isError = { isError -> showPopularMovies(isError) },
                        isSuccess = popularMoviesVisible,
                        title = "Trending Movies"
                    )
                    // Backdrop of the first trending movie, with a vertical gradient of the
                    // background colour behind it that runs from transparent down to 0.87 alpha.
                    item {
                        // The image model appends a path only when trending has at least one item.
                        // peek(0) reads that item without triggering a page load, and a null
                        // backdropPath takes the same fallback. FillBounds stretches the image to
                        // the full width and the fixed 200 dp height, and the request asks the
                        // loader for a 600 by 500 image.
                        CoilImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .requiredHeight(200.dp)
                                .background(
                                    brush = Brush.verticalGradient(
                                        listOf(
                                            Color.Transparent,
                                            MaterialTheme.colorScheme.background.copy(alpha = 0.3f),
                                            MaterialTheme.colorScheme.background.copy(alpha = 0.5f),
                                            MaterialTheme.colorScheme.background.copy(alpha = 0.7f),
                                            MaterialTheme.colorScheme.background.copy(alpha = 0.85f),
                                            MaterialTheme.colorScheme.background.copy(alpha = 0.87f),
                                        )
                                    )
                                )
                                .animateContentSize(),
                            imageModel = {
                                "https://image.tmdb.org/t/p/w500/" +
                                    (trendingMovies.takeIf { it.itemCount > 0 }?.peek(0)?.backdropPath ?: "")
                            },
                            imageOptions = ImageOptions(
                                contentScale = ContentScale.FillBounds,
                                alignment = Alignment.TopCenter,
                                requestSize = IntSize(
                                    600,
                                    500
                                ),
                                contentDescription = "Backdrop image"
                            ),
                            imageLoader = {
                                LocalImageLoader.current
                            }
                        )
                    }
                    // The Movies / TV Series toggle and the row it switches read one shared flag.
                    item {
                        // with makes the new item object the receiver, so its Content() is called
                        // as a member. A fresh object is built each time this item recomposes.
                        with(HomeScreenTabsItem(showPopularMovies, popularMoviesVisible)) { Content() }
                    }
                    // Reads the same flag as the toggle above, along with both popular lists and
                    // both click callbacks, so it recomposes whenever the toggle writes that flag.
                    item {
                        with(
                            MoviesItem(popularMovies, popularTvSeries, popularMoviesVisible, onMovieClicked, onTvSeriesClicked)
                        ) { Content() }
                    }
                    // Popular movies appear twice, once in the item above and again here as their
                    // own row.
                    movieRow(
                        onRetryClicked = onRetryClicked,
                        size = size,
                        pagingItem = popularMovies,
                        onItemClicked = { movie ->
                            onMovieClicked(movie.id, movie.backdropPath.orEmpty(), movie.posterPath.orEmpty())
                        },
                        isError = { isError -> showPopularMovies(isError) },
                        isSuccess = popularMoviesVisible,
                        title = "Most Watched Movies"
                    )
                    // A TV series click is reported with the same id, backdrop and poster order as
                    // a movie click, but through onTvSeriesClicked.
                    tvSeriesRow(
                        onRetryClicked = onRetryClicked,
                        size = size,
                        pagingItem = popularTvSeries,
                        onItemClicked = { tvSeries ->
                            onTvSeriesClicked(tvSeries.id, tvSeries.backdropPath.orEmpty(), tvSeries.posterPath.orEmpty())
                        },
                        isError = { isError -> showPopularMovies(isError) },
                        isSuccess = popularMoviesVisible,
                        title = "Most Watched TV Series"
                    )
                    movieRow(
                        onRetryClicked = onRetryClicked,
                        size = size,
                        pagingItem = latestMovies,
                        onItemClicked = { movie ->
                            onMovieClicked(movie.id, movie.backdropPath.orEmpty(), movie.posterPath.orEmpty())
                        },
                        isError = { isError -> showPopularMovies(isError) },
                        isSuccess = popularMoviesVisible,
                        title = "Latest Movies"
                    )
                    // Same pattern as the rows above; only the list and the title differ.
                    movieRow(
                        onRetryClicked = onRetryClicked,
                        size = size,
                        pagingItem = topRatedMovies,
                        onItemClicked = { movie ->
                            onMovieClicked(movie.id, movie.backdropPath.orEmpty(), movie.posterPath.orEmpty())
                        },
                        isError = { isError -> showPopularMovies(isError) },
                        isSuccess = popularMoviesVisible,
                        title = "Top Rated Movies"
                    )
                    // Fixed trailing item placed after the last row.
                    item { Spacer(modifier = Modifier.height(80.dp)) }
                }
            }
        }
    )
    // Blocking progress dialog. Its empty onDismissRequest ignores back presses and outside taps,
    // so it closes only when isLoading turns false. While it shows, the content behind it is in
    // the state where neither the retry view nor the list is visible.
    if (isLoading) {
        Dialog(onDismissRequest = {}) {
            Row(
                modifier = Modifier
                    .width(140.dp)
                    .height(70.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(MaterialTheme.colorScheme.surfaceColorAtElevation(6.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(start = 10.dp),
                    color = MaterialTheme.colorScheme.tertiary
                )
                Text(
                    modifier = Modifier.padding(10.dp),
                    text = "Please wait...",
                    fontFamily = poppinsFontFamily,
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 13.sp
                )
            }
        }
    }
    // Shown while the state flag is set. There is only a confirm button, so a back press or an
    // outside tap goes through onDismissRequest, which HomeScreen sets to the view model's
    // onDismissDialog.
    if (showUpdateDialog) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            title = {
                Text(text = "App update available", fontFamily = poppinsFontFamily)
            },
            text = {
                Text(
                    text = "Please update the app to the latest version for improved performance and stability.",
                    fontFamily = poppinsFontFamily
                )
            },
            confirmButton = {
                TextButton(onClick = onUpdateClicked) {
                    Text(
                        text = "Update",
                        fontFamily = poppinsFontFamily,
                        color = MaterialTheme.colorScheme.tertiary
                    )
                }
            }
        )
    }


}

/**
 * Asks for notification permission on API level TIRAMISU and above; older versions skip the check
 * entirely. The result callback only logs a grant, and a refusal is not acted on here.
 */
@Composable
fun AskPermission() {
    val context = LocalContext.current
    // The launcher is created during composition, before the effect uses it.
    // rememberLauncherForActivityResult keeps the same registration across recompositions.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            Logger.d("Permission granted")
        }
    }

    // Keyed on Unit, the effect runs once per entry into the composition rather than on every
    // recomposition. The prompt is therefore not repeated while the screen redraws.
    LaunchedEffect(Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check and request the notification permission
            val notificationPermissionStatus = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            )

            // Logs true when the permission is denied and false when it is granted.
            Logger.d("Notification permission status: ${notificationPermissionStatus == PackageManager.PERMISSION_DENIED}")
            // Only a denied status brings up the system prompt. Once permission is granted, later
            // entries only log.
            if (notificationPermissionStatus == PackageManager.PERMISSION_DENIED) {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}

/** The error animation, a message and a Retry button. */
@Composable
fun RetryErrorContent(onRetryClicked: () -> Unit) {
    // The column fills the width but not the height, so the Center arrangement applies only within
    // the column's own wrapped height.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ErrorAnimation(modifier = Modifier.height(150.dp))
        Text(text = "Something went wrong. Check your connection.", fontFamily = poppinsFontFamily)
        // The same retry callback that each row receives for its own retry.
        Button(onClick = onRetryClicked) {
            Text(text = "Retry", fontFamily = poppinsFontFamily)
        }
    }
}
