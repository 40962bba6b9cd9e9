/*
 * Holds tab-content composables for the TV series and movie detail screens, each stored once as a
 * lambda value. All TV series entries share one five-parameter signature: the state plus callbacks
 * for season change, episode click, related click and download click. All movie entries share a
 * two-parameter signature: state plus related click. Because each kind shares a type, a caller can
 * invoke any entry the same way. Each lambda ignores, with an underscore, the callbacks its screen
 * does not take.
 */
package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.runtime.Composable
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.MovieScreenUiState
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.tabScreen.MovieCastScreen
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.tabScreen.MovieOverviewScreen
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.tabScreen.RelatedMoviesScreen
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesUiState
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen.EpisodeScreen
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen.RelatedTvSeriesScreen
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen.TvSeriesCastScreen
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen.TvSeriesOverviewScreen

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    object Tabs {
        /**
         * Forwards the first, second and fifth callbacks to EpisodeScreen and drops the
         * related-click one. Episode click and download click are both (Int) -> Unit, so a caller
         * passing them in swapped positions would still compile but would trigger the wrong
         * action.
         */
        internal val tvSeriesEpisodes:
            @Composable
            (
            TvSeriesUiState,
            (String) -> Unit,
            (Int) -> Unit,
            (Int, String, String) -> Unit,
            (Int) -> Unit,
        ) -> Unit =
            { uiState, onSeasonChanged: (String) -> Unit, onEpisodeClicked: (Int) -> Unit, _, onDownloadClicked: (Int) -> Unit ->
                EpisodeScreen(
                    uiState = uiState,
                    onSeasonSelected = onSeasonChanged,
                    onEpisodeClick = onEpisodeClicked,
                    onDownloadClick = onDownloadClicked,
                )
            }

        /**
         * Uses only the state; the overview tab takes no callbacks, so all four are ignored.
         */
        internal val tvSeriesOverview:
            @Composable
            (
            TvSeriesUiState,
            (String) -> Unit,
            (Int) -> Unit,
            (Int, String, String) -> Unit,
            (Int) -> Unit,
        ) -> Unit =
            { uiState, _, _, _, _ ->
                TvSeriesOverviewScreen(uiState = uiState)
            }

        /**
         * Like the overview tab, the cast tab renders from state alone and discards every
         * callback.
         */
        internal val tvSeriesCast:
            @Composable
            (
            TvSeriesUiState,
            (String) -> Unit,
            (Int) -> Unit,
            (Int, String, String) -> Unit,
            (Int) -> Unit,
        ) -> Unit =
            { uiState, _, _, _, _ ->
                TvSeriesCastScreen(uiState = uiState)
            }

        /**
         * Forwards only the fourth argument, the (Int, String, String) related-click callback, so
         * its position in the shared signature must match what callers pass there.
         */
        internal val relatedTvSeries:
            @Composable
            (
            TvSeriesUiState,
            (String) -> Unit,
            (Int) -> Unit,
            (Int, String, String) -> Unit,
            (Int) -> Unit,
        ) -> Unit =
            { uiState, _, _, onRelatedClicked: (Int, String, String) -> Unit, _ ->
                RelatedTvSeriesScreen(
                    uiState = uiState,
                    onRelatedClicked = onRelatedClicked,
                )
            }

        /**
         * Movie tabs take just the state and the related-click callback; the overview tab ignores
         * the callback.
         */
        internal val movieOverview:
            @Composable
            (
            MovieScreenUiState,
            (Int, String, String) -> Unit,
        ) -> Unit =
            { uiState, _ ->
                MovieOverviewScreen(uiState = uiState)
            }

        /**
         * Renders the movie cast from state only; the related-click callback is unused.
         */
        internal val movieCast:
            @Composable
            (
            MovieScreenUiState,
            (Int, String, String) -> Unit,
        ) -> Unit =
            { uiState, _ ->
                MovieCastScreen(uiState = uiState)
            }

        /**
         * Passes the related-click callback through unchanged so selections in the related list
         * reach the caller.
         */
        internal val relatedMovies:
            @Composable
            (
            MovieScreenUiState,
            (Int, String, String) -> Unit,
        ) -> Unit =
            { uiState, onRelatedClicked: (Int, String, String) -> Unit ->
                RelatedMoviesScreen(uiState = uiState, onRelatedClicked = onRelatedClicked)
            }
    }
}
