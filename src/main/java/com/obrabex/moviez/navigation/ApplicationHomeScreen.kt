package com.obrabex.moviez.navigation

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.obrabex.moviez.adsManager.InterstitialAdManager

/**
 * Bottom-tab shell. Every click is passed up through callbacks, so detail, search, login and
 * subscription screens open on the outer graph, not inside a tab.
 */
@Composable
fun ApplicationHomeScreen(
    onMovieClicked: (id: Int, backdropImage: String, posterImage: String) -> Unit,
    onTvSeriesClicked: (id: Int, backdropImage: String, posterImage: String) -> Unit,
    onViewAllClicked: (category: String) -> Unit,
    onSearchClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onSubscriptionClicked: () -> Unit,
    onDownloadClicked: () -> Unit
) {
    // rememberSaveable keeps the selected tab index through rotation and process recreation; plain
    // remember would reset it to 0.
    var navigationSelectedItem by rememberSaveable {
        mutableIntStateOf(0)
    }
    // This controller only switches tabs. Its back stack is separate from the one in
    // AppNavigation, so a tab change never pushes an outer destination.
    val appHomeNavController: NavHostController = rememberNavController()
    Scaffold(
        bottomBar = {
            NavigationBar {
                NavigationBarItems(
                    navigationSelectedItem,
                    onItemSelected = { navigationSelectedItem = it },
                    navController = appHomeNavController
                )
            }
        }) { innerPadding ->
        val modifier = Modifier.padding(innerPadding)
        NavHost(
            navController = appHomeNavController,
            startDestination = Screens.HomeScreen.route,
            modifier = Modifier.padding(),
            builder = remember<NavGraphBuilder.() -> Unit>(
                onSearchClicked,
                onViewAllClicked,
                onMovieClicked,
                onTvSeriesClicked,
                onDownloadClicked,
                onLoginClicked,
                onSubscriptionClicked
            ) {
                {
                    composable(Screens.HomeScreen.route) {
                        HomeContent(
                            onSearchClicked = onSearchClicked,
                            onViewAllClicked = onViewAllClicked,
                            onMovieClicked = onMovieClicked,
                            onTvSeriesClicked = onTvSeriesClicked,
                            onDownloadClicked = onDownloadClicked
                        )
                    }
                    composable(Screens.MovieScreen.route) {
                        MovieContent(
                            onMovieClicked = onMovieClicked,
                            onSearchClicked = onSearchClicked
                        )
                    }
                    composable(Screens.TvSeriesScreen.route) {
                        TvSeriesContent(
                            onTvSeriesClicked = onTvSeriesClicked,
                            onSearchClicked = onSearchClicked
                        )
                    }
                    composable(Screens.WatchListScreen.route) {
                        WatchListScreen()
                    }
                    composable(Screens.SettingsScreen.route) {
                        SettingsContent(
                            onLoginClicked = onLoginClicked,
                            onSubscriptionClicked = onSubscriptionClicked
                        )
                    }
                }
            })
    }
}

/**
 * Root graph. Destinations with arguments build routes as base route plus query placeholders, and
 * every declared argument is read as a string.
 */
@Composable
fun AppNavigation(
    activity: Activity,
    adManager: InterstitialAdManager,
    useLandScape: (Boolean) -> Unit
) {
    // Owns the outer back stack and is passed to every top-level screen so each one can navigate
    // on its own.
    val navController: NavHostController = rememberNavController()
    Scaffold {
        val modifier = Modifier.padding(it)
        NavHost(
            navController = navController,
            startDestination = Screens.ApplicationHomePage.route,
            modifier = modifier
        ) {
            destination(Screens.ApplicationHomePage.route) {
                ApplicationHomePageContent(navController = navController)
            }
            destination(Screens.LoginScreen.route) {
                LoginContent(navController = navController)
            }
            destination(Screens.SubscriptionScreen.route) {
                SubscriptionContent(navController = navController)
            }
            // planId is a query placeholder, so it is read as a string, not an integer.
            destination(
                Screens.PaymentMethodScreen.route + "?planId={planId}",
                listOf(navArgument("planId") { type = NavType.StringType })
            ) {
                PaymentMethodContent(navController = navController)
            }
            // movieId is declared as a string even though click callbacks supply an Int, so
            // callers must convert it when building the route.
            destination(
                Screens.SingleMovieScreen.route + "?backDropPath={backDropPath}?posterImage={posterImage}?movieId={movieId}",
                listOf(
                    navArgument("backDropPath") { type = NavType.StringType },
                    navArgument("posterImage") { type = NavType.StringType },
                    navArgument("movieId") { type = NavType.StringType }
                )
            ) {
                SingleMovieContent(navController = navController)
            }
            destination(
                Screens.SingleTvSeriesScreen.route + "?backDropPath={backDropPath}?posterImage={posterImage}?tvSeriesId={tvSeriesId}",
                listOf(
                    navArgument("backDropPath") { type = NavType.StringType },
                    navArgument("posterImage") { type = NavType.StringType }
                )
            ) {
                SingleTvSeriesContent(navController = navController)
            }
            destination(Screens.SearchScreen.route) {
                SearchContent(navController = navController)
            }
            destination(
                Screens.CategoryScreen.route + "?category={category}",
                listOf(navArgument("category") { type = NavType.StringType })
            ) {
                CategoryContent(navController = navController)
            }
            destination(Screens.FilterScreen.route) {
                FilterContent(navController = navController)
            }
            destination(
                Screens.FilteredFilmsScreen.route + "?type={type}?category={category}?genre={genre}",
                listOf(
                    navArgument("type") { type = NavType.StringType },
                    navArgument("category") { type = NavType.StringType },
                    navArgument("genre") { type = NavType.StringType }
                )
            ) {
                FilteredFilmsContent(navController = navController)
            }
            // videoUrl holds a full URL with its own "?", "&" and "=". It is expected in the
            // encoded form from getMovie or getTvSeries so those characters do not split this
            // route.
            destination(
                Screens.VideoLoading.route + "?videoUrl={videoUrl}?filmName={filmName}",
                listOf(
                    navArgument("videoUrl") { type = NavType.StringType },
                    navArgument("filmName") { type = NavType.StringType }
                )
            ) {
                VideoLoadingContent(adManager = adManager, navController = navController)
            }
            destination(Screens.DownloadScreen.route) {
                DownloadContent(navController = navController)
            }
            destination(
                Screens.OfflinePlayerScreen.route + "?mediaUrl={mediaUrl}?filmName={filmName}",
                listOf(
                    navArgument("mediaUrl") { type = NavType.StringType },
                    navArgument("filmName") { type = NavType.StringType }
                )
            ) {
                OfflinePlayerScreen()
            }
        }

    }
}
