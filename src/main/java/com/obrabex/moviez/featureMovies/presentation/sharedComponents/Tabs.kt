package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.runtime.Composable
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesUiState

/** The movie detail tabs: Overview, Cast, Related. */
fun getMovieTabs(): List<MovieTabsItem> = listOf(
    MovieTabsItem("Overview", ComposableSingletons.Tabs.`lambda-5`),
    MovieTabsItem("Cast", ComposableSingletons.Tabs.`lambda-6`),
    MovieTabsItem("Related", ComposableSingletons.Tabs.`lambda-7`),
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
    TvSeriesTabsItem("Episodes", ComposableSingletons.Tabs.`lambda-1`),
    TvSeriesTabsItem("Overview", ComposableSingletons.Tabs.`lambda-2`),
    TvSeriesTabsItem("Cast", ComposableSingletons.Tabs.`lambda-3`),
    TvSeriesTabsItem("Related", ComposableSingletons.Tabs.`lambda-4`),
)
