/*
 * Builds the fixed list of five bottom navigation entries, each tying a label and a Screens
 * destination to an outline icon for the unselected state and a filled icon for the selected
 * state.
 */
package com.obrabex.moviez.navigation

import com.obrabex.moviez.R

/**
 * Entries keep the order written here; the More entry points to Screens.SettingsScreen, so its
 * label and destination name differ.
 */
val navigationItems = listOf<BottomNavItem>(
    BottomNavItem(
        label = "Home",
        screen = Screens.HomeScreen,
        unselectedIcon = R.drawable.ic_outline_home,
        selectedIcon = R.drawable.ic_filled_home
    ),
    BottomNavItem(
        label = "Movies",
        screen = Screens.MovieScreen,
        unselectedIcon = R.drawable.ic_outline_movie,
        selectedIcon = R.drawable.ic_filled_movie
    ),
    BottomNavItem(
        label = "TV Series",
        screen = Screens.TvSeriesScreen,
        unselectedIcon = R.drawable.ic_outline_tv_series,
        selectedIcon = R.drawable.ic_filled_tv_series
    ),
    BottomNavItem(
        label = "Watch List",
        screen = Screens.WatchListScreen,
        unselectedIcon = R.drawable.ic_outline_bookmark,
        selectedIcon = R.drawable.ic_filled_bookmark
    ),
    BottomNavItem(
        label = "More",
        screen = Screens.SettingsScreen,
        unselectedIcon = R.drawable.ic_outline_settings,
        selectedIcon = R.drawable.ic_filled_settings
    ),
)
