/*
 * Draws the bottom bar's items from navigationItems and navigates when one is tapped. The caller
 * owns the selected index. A tap reports the index first and then navigates, and the icon switches
 * between the selected and unselected drawable.
 */
package com.obrabex.moviez.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/**
 * One bar item per navigationItems entry; a tap selects it and switches the tab, keeping each
 * tab's state.
 */
@Composable
fun RowScope.NavigationBarItems(
    selectedItem: Int,
    onItemSelected: (Int) -> Unit,
    navController: NavHostController
) {
    navigationItems.forEachIndexed { index, item ->
        NavigationBarItem(
            selected = selectedItem == index,
            onClick = {
                onItemSelected(index)
                navController.navigate(item.screen.route) {
                    // Pops back to the graph's start destination and saves the state of the popped
                    // tabs, so switching tabs never grows the back stack.
                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                    // Tapping the current tab does not push a second copy of it.
                    launchSingleTop = true
                    // Brings back the state saved by popUpTo when a tab is revisited.
                    restoreState = true
                }
            },
            icon = {
                Icon(
                    painter = painterResource(if (selectedItem == index) item.selectedIcon else item.unselectedIcon),
                    contentDescription = item.label
                )
            },
            label = { Text(item.label) }
        )
    }
}
