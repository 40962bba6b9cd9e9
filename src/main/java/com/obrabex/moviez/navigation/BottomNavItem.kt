/*
 * Pairs a bottom-bar label and Screens destination with two icon resource ids.
 */
package com.obrabex.moviez.navigation

data class BottomNavItem(
    val label: String,
    val screen: Screens,
    val unselectedIcon: Int,
    val selectedIcon: Int
)
