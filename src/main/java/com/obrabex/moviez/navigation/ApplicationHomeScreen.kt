/*
 * Sets up the app's two layers of Jetpack Compose navigation. AppNavigation owns the outer
 * NavHost. It starts at the application home page route and holds full-screen routes such as
 * login, subscription, payment, detail, search, filter and player screens, and many of them read
 * string arguments from placeholders in their route patterns. ApplicationHomeScreen has its own
 * inner NavHost and controller, and a bottom NavigationBar switches it among home, movies, TV
 * series, watch list and settings tabs. Clicks in the tab screens are passed out through
 * ApplicationHomeScreen's callback parameters, so the caller chooses what to open.
 */
package com.obrabex.moviez.navigation

import android.app.Activity
import android.net.Uri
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
import com.obrabex.moviez.featureMovies.presentation.downloads.DownloadScreen
import com.obrabex.moviez.featureMovies.presentation.homeScreen.HomeScreen
import com.obrabex.moviez.featureMovies.presentation.movieScreen.MovieScreen
import com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen.TvSeriesScreen
import com.obrabex.moviez.featureSettings.presentation.paymentMethods.PaymentMethodScreen
import com.obrabex.moviez.featureSettings.presentation.settings.SettingsScreen
import com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionScreen

/**
 * Shows the tabbed area: a Scaffold whose bottom bar and body share one NavHostController, so
 * picking a bar item changes what the body shows. onFilterClicked defaults to a no-op and reaches
 * only MovieScreen. The other callbacks are handed unchanged to the tab screens.
 */
@Composable
fun ApplicationHomeScreen(
    onMovieClicked: (id: Int, backdropImage: String, posterImage: String) -> Unit,
    onTvSeriesClicked: (id: Int, backdropImage: String, posterImage: String) -> Unit,
    onViewAllClicked: (category: String) -> Unit,
    onSearchClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onSubscriptionClicked: () -> Unit,
    onDownloadClicked: () -> Unit,
    onFilterClicked: () -> Unit = {}
) {
    // Index of the highlighted bar item, starting at 0. rememberSaveable keeps it across
    // configuration changes such as rotation, and NavigationBarItems updates it through
    // onItemSelected.
    var navigationSelectedItem by rememberSaveable {
        mutableIntStateOf(0)
    }
    // This one controller instance is given to both NavigationBarItems and the NavHost. That
    // sharing is what lets bar clicks change the body.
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
        // The graph builder is remembered with all eight callbacks as keys, so the graph is
        // rebuilt only when one of them changes identity. If a caller passes new lambda instances
        // on every recomposition, the graph is rebuilt every time.
        NavHost(
            navController = appHomeNavController,
            startDestination = Screens.HomeScreen.route,
            modifier = modifier,
            builder = remember<NavGraphBuilder.() -> Unit>(
                onSearchClicked,
                onViewAllClicked,
                onMovieClicked,
                onTvSeriesClicked,
                onDownloadClicked,
                onLoginClicked,
                onSubscriptionClicked,
                onFilterClicked
            ) {
                {
                    composable(Screens.HomeScreen.route) {
                        HomeScreen(
                            onSearchClicked = onSearchClicked,
                            onViewAllClicked = onViewAllClicked,
                            onMovieClicked = onMovieClicked,
                            onTvSeriesClicked = onTvSeriesClicked,
                            onDownloadClicked = onDownloadClicked
                        )
                    }
                    composable(Screens.MovieScreen.route) {
                        MovieScreen(
                            onMovieClicked = onMovieClicked,
                            onSearchClicked = onSearchClicked,
                            onFilterClicked = onFilterClicked
                        )
                    }
                    composable(Screens.TvSeriesScreen.route) {
                        TvSeriesScreen(
                            onTvSeriesClicked = onTvSeriesClicked,
                            onSearchClicked = onSearchClicked
                        )
                    }
                    // The watch list tab takes its content from
                    // ComposableSingletonsApplicationHomeScreenKt.watchList, not from an inline
                    // lambda.
                    composable(
                        Screens.WatchListScreen.route,
                        content = ComposableSingletonsApplicationHomeScreenKt.watchList
                    )
                    // Settings wires its sign-up action to onLoginClicked and its subscribe action
                    // to onSubscriptionClicked.
                    composable(Screens.SettingsScreen.route) {
                        SettingsScreen(
                            onSignUpClicked = onLoginClicked,
                            onSubscribeClicked = onSubscriptionClicked
                        )
                    }
                }
            })
    }
}

/**
 * Top-level graph inside a Scaffold whose content padding is applied to the NavHost. adManager
 * goes only to the video loading destination.
 */
@Composable
fun AppNavigation(
    activity: Activity,
    adManager: InterstitialAdManager,
    useLandScape: (Boolean) -> Unit
) {
    // This controller is separate from the tab controller in ApplicationHomeScreen, so
    // popBackStack calls here act on the outer back stack.
    val navController: NavHostController = rememberNavController()
    Scaffold {
        val modifier = Modifier.padding(it)
        NavHost(
            navController = navController,
            startDestination = Screens.ApplicationHomePage.route,
            modifier = modifier
        ) {
            // Each wrapper destination is built with the outer controller and has content called
            // with the current scope and back stack entry, so the wrapper has the controller to
            // navigate with.
            destination(Screens.ApplicationHomePage.route) {
                HomeDestination(navController).content(this, it)
            }
            destination(Screens.LoginScreen.route) {
                LoginDestination(navController).content(this, it)
            }
            // Back pops the outer stack. Proceed opens the payment route with the plan id run
            // through Uri.encode, so spaces or & in it don't split the query. For example, a plan
            // id of "pro plan" becomes planId=pro%20plan.
            destination(Screens.SubscriptionScreen.route) {
                SubscriptionScreen(
                    onBackClicked = { navController.popBackStack() },
                    onProceed = {
                        navController.navigate(Screens.PaymentMethodScreen.route + "?planId=${Uri.encode(it)}")
                    }
                )
            }
            // The {planId} placeholder uses the same key as the navigate call above and is
            // declared as a string argument.
            destination(
                Screens.PaymentMethodScreen.route + "?planId={planId}",
                listOf(navArgument("planId") { type = NavType.StringType })
            ) {
                PaymentMethodScreen(onBackClicked = { navController.popBackStack() })
            }
            // All three placeholders are declared as StringType, so movieId arrives as a String
            // even though the click callbacks supply an Int id.
            destination(
                Screens.SingleMovieScreen.route + "?backDropPath={backDropPath}?posterImage={posterImage}?movieId={movieId}",
                listOf(
                    navArgument("backDropPath") { type = NavType.StringType },
                    navArgument("posterImage") { type = NavType.StringType },
                    navArgument("movieId") { type = NavType.StringType }
                )
            ) {
                SingleMovieDestination(navController).content(this, it)
            }
            // Only backDropPath and posterImage get navArgument declarations; tvSeriesId appears
            // only as a placeholder in the pattern.
            destination(
                Screens.SingleTvSeriesScreen.route + "?backDropPath={backDropPath}?posterImage={posterImage}?tvSeriesId={tvSeriesId}",
                listOf(
                    navArgument("backDropPath") { type = NavType.StringType },
                    navArgument("posterImage") { type = NavType.StringType }
                )
            ) {
                TvSeriesDetailDestination(navController).content(this, it)
            }
            destination(Screens.SearchScreen.route) {
                SearchDestination(navController).content(this, it)
            }
            // The category name is read from the route under the key category as a string.
            destination(
                Screens.CategoryScreen.route + "?category={category}",
                listOf(navArgument("category") { type = NavType.StringType })
            ) {
                CategoryDestination(navController).content(this, it)
            }
            destination(Screens.FilterScreen.route) {
                FilterDestination(navController).content(this, it)
            }
            // type, category and genre are each declared as string arguments in this pattern.
            destination(
                Screens.FilteredFilmsScreen.route + "?type={type}?category={category}?genre={genre}",
                listOf(
                    navArgument("type") { type = NavType.StringType },
                    navArgument("category") { type = NavType.StringType },
                    navArgument("genre") { type = NavType.StringType }
                )
            ) {
                FilteredFilmsDestination(navController).content(this, it)
            }
            // Video loading is the only destination that receives adManager alongside the
            // controller.
            destination(
                Screens.VideoLoading.route + "?videoUrl={videoUrl}?filmName={filmName}",
                listOf(
                    navArgument("videoUrl") { type = NavType.StringType },
                    navArgument("filmName") { type = NavType.StringType }
                )
            ) {
                VideoLoadingDestination(navController, adManager).content(this, it)
            }
            // The download screen returns with popBackStack on the outer controller.
            destination(Screens.DownloadScreen.route) {
                DownloadScreen(onBackClicked = { navController.popBackStack() }, onFilmClicked = { _, _ -> })
            }
            // The offline player route declares mediaUrl and filmName. Its content is
            // ComposableSingletonsApplicationHomeScreenKt.emptyDestination, called with the scope
            // and back stack entry.
            destination(
                Screens.OfflinePlayerScreen.route + "?mediaUrl={mediaUrl}?filmName={filmName}",
                listOf(
                    navArgument("mediaUrl") { type = NavType.StringType },
                    navArgument("filmName") { type = NavType.StringType }
                )
            ) {
                ComposableSingletonsApplicationHomeScreenKt.emptyDestination(this, it)
            }
        }

    }
}
