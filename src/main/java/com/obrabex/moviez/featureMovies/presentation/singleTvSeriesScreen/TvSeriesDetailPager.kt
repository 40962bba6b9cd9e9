/*
 * Lays out the TV series detail body inside the collapsing toolbar scaffold as a Column, with
 * TvSeriesTabs above a HorizontalPager. TvSeriesTabs gets the same PagerState and scope as the
 * pager, so both are driven by one shared page position. Each page shows the screen stored at that
 * index in tvSeriesTabs and passes the UI state and callbacks through unchanged. Download requests
 * from a page are written into two state holders owned by the caller.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.obrabex.moviez.featureMovies.presentation.sharedComponents.tvSeriesTabs

import kotlinx.coroutines.CoroutineScope

import me.onebone.toolbar.CollapsingToolbarScaffoldScope

@Composable
fun CollapsingToolbarScaffoldScope.TvSeriesDetailPager(
    pagerState: PagerState,
    scope: CoroutineScope,
    uiState: TvSeriesUiState,
    onSeasonChanged: (String) -> Unit,
    onEpisodeClicked: (Int) -> Unit,
    onRelatedClicked: (Int, String, String) -> Unit,
    selectedDownloadEpisode: MutableIntState,
    showDownloadMovieBottomSheet: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize(),
    ) {
        // This runs before the pager in the Column, so it sits above the pages.
        TvSeriesTabs(pagerState, scope)

        // weight(1f) gives the pager all the height left over after the tabs. It works only
        // because this call is inside the Column's scope.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The page number is used directly as an index into tvSeriesTabs, so the
                // PagerState's page count must stay within that list's size.
                tvSeriesTabs[page].screen(
                    uiState,
                    onSeasonChanged,
                    onEpisodeClicked,
                    onRelatedClicked,
                    // Stores the chosen episode and opens the download sheet
                    remember {
                        { episode: Int? ->
                            episode?.let {
                                // A null episode does nothing. Otherwise the episode is stored
                                // before the flag is raised, so anything reading the flag finds
                                // the matching episode already set.
                                selectedDownloadEpisode.intValue = it
                                showDownloadMovieBottomSheet.value = true
                            }
                        }
                    }
                )
            }
        }
    }
}
