/*
 * Shows a download picker that first loads the video page in a hidden web view until an m3u8
 * stream link is reported, then hands that link to the view model to fetch the available qualities
 * and lists them for the user. DownloadBottomSheet wires the view model's state and callbacks into
 * the stateless DownloadBottomSheetContent. That content switches between a spinner and the
 * quality list on the loading flag. Choosing a row reports its height together with the current
 * media URL.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.featureMovies.presentation.videoLoading.UnifiedWebView
import com.obrabex.moviez.featureMovies.presentation.videoLoading.userAgents
import com.obrabex.moviez.util.height

/**
 * Stateful entry point. Either error callback from the web view reaches onError, and a quality
 * pick reaches onQualitySelected.
 */
@Composable
fun DownloadBottomSheet(
    onError: () -> Unit,
    videoUrl: String,
    downloadViewModel: DownloadViewModel = hiltViewModel(),
    onQualitySelected: (Int, String) -> Unit,
    isTvSeries: Boolean = false,
) {
    // Reading the collected value here makes the sheet recompose whenever downloadState emits, so
    // the lambdas below see the latest state.
    val state = downloadViewModel.downloadState.collectAsState().value
    // The quality-click lambda captures state.mediaUrl from this composition, so a pick reports
    // the media URL current at the time of the last recomposition.
    DownloadBottomSheetContent(
        onError = onError,
        videoUrl = videoUrl,
        downloadState = state,
        onM3u8Found = {
            downloadViewModel.getVideoQualities(it)
        },
        qualities = downloadViewModel.videoQualities,
        onQualityClicked = {
            onQualitySelected(it, state.mediaUrl)
        },
    )
    // Keyed on Unit, this effect is set up once when the sheet enters composition, and its cleanup
    // runs only when the sheet leaves.
    DisposableEffect(key1 = Unit) {
        // For TV series the quality list is cleared, so the next episode discovers its own stream.
        // Otherwise the list stays in the view model.
        onDispose {
            if (isTvSeries) {
                downloadViewModel.clearVideoQualityList()
            }
        }
    }
}

/**
 * Stateless body, driven entirely by downloadState and callbacks, so it can be shown without a
 * view model.
 */
@Composable
fun DownloadBottomSheetContent(
    modifier: Modifier = Modifier,
    onError: () -> Unit,
    videoUrl: String,
    downloadState: DownloadState,
    onM3u8Found: (String) -> Unit,
    qualities: List<Pair<Int, String>>,
    onQualityClicked: (Int) -> Unit,
) {
    // The context is captured here because the toasts are raised from callbacks outside composable
    // scope.
    val mContext = LocalContext.current
    Scaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The web view stays in composition only until qualities arrive; once the list is
            // non-empty it is removed and stops loading the page.
            if (downloadState.videoQualities.isEmpty()) {
                // Invisible web view that loads the page to discover the m3u8 stream
                // Zero alpha hides the view while its fixed 100dp size keeps it laid out. Both
                // error callbacks show a toast and then call onError.
                UnifiedWebView(
                    loadedUrl = videoUrl,
                    onM3u8Found = onM3u8Found,
                    modifier = Modifier
                        .alpha(0f)
                        .size(100.dp)
                        .padding(paddingValues)
                        .align(Alignment.BottomCenter),
                    on404Detected = {
                        Toast.makeText(
                            mContext,
                            "This video is not available now. Please check back later.",
                            Toast.LENGTH_SHORT,
                        ).show()
                        onError()
                    },
                    onAutoClickFailed = {
                        Toast.makeText(
                            mContext,
                            "Something went wrong. Please try again",
                            Toast.LENGTH_SHORT,
                        ).show()
                        onError()
                    },
                    userAgent = userAgents().random(),
                )
            }
            // Animates the swap between the spinner and the list each time isLoading flips.
            AnimatedContent(
                targetState = downloadState.isLoading,
            ) { isLoading ->
                if (isLoading) {
                    // Shown while the view model is fetching qualities.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(paddingValues)
                            .align(Alignment.Center),
                    )
                } else {
                    // Lists the qualities from downloadState, aligned to the top so that long
                    // lists start below the sheet's edge.
                    LazyColumn(
                        modifier = Modifier
                            .padding(paddingValues)
                            .align(Alignment.TopCenter),
                    ) {
                        // Each entry is shown as its height with a "p" suffix, so 1280x720 reads as "720p".
                        items(downloadState.videoQualities) { resolution ->
                            Text(
                                text = "${resolution.height}p",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // A quality without a RESOLUTION is passed on as height 0,
                                        // so onQualityClicked must accept 0.
                                        onQualityClicked(resolution.height)
                                    }
                                    .padding(16.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
