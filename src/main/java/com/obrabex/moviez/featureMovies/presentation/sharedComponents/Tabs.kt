package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.runtime.Composable
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesUiState

/** The movie detail tabs: Overview, Cast, Related. */
fun getMovieTabs(): List<MovieTabsItem> = listOf(
    MovieTabsItem("Overview", ComposableSingletons.Tabs.movieOverview),
    MovieTabsItem("Cast", ComposableSingletons.Tabs.movieCast),
    MovieTabsItem("Related", ComposableSingletons.Tabs.relatedMovies),
)

/**
 * A TV series tab: its label and its content, which takes the state and the season, episode,
 * related and download callbacks.
 */
data class TvSeriesTabsItem(
    val label: String,
    val screen: @Composable (TvSeriesUiState, (String) -> Unit, (Int) -> Unit, (Int, String, String) -> Unit, (Int) -> Unit) -> Unit,
)

val tvSeriesTabs: List<TvSeriesTabsItem> = listOf(
    TvSeriesTabsItem("Episodes", ComposableSingletons.Tabs.tvSeriesEpisodes),
    TvSeriesTabsItem("Overview", ComposableSingletons.Tabs.tvSeriesOverview),
    TvSeriesTabsItem("Cast", ComposableSingletons.Tabs.tvSeriesCast),
    TvSeriesTabsItem("Related", ComposableSingletons.Tabs.relatedTvSeries),
)
