/*
 * Defines each navigation destination as a singleton that holds its base route string. The nav
 * graph appends query arguments to these bases.
 */
package com.obrabex.moviez.navigation

/**
 * Every route of both graphs. Arguments are added by the graph as "?name={name}" placeholders.
 */
sealed class Screens(val route: String) {
    object ApplicationHomePage : Screens("application_home_page")
    object HomeScreen : Screens("home_screen")
    object MovieScreen : Screens("movie_screen")
    object TvSeriesScreen : Screens("tv_series_screen")
    object WatchListScreen : Screens("watch_list_screen")
    object SettingsScreen : Screens("settings_screen")
    object LoginScreen : Screens("login_screen")
    object SubscriptionScreen : Screens("subscription_screen")
    object PaymentMethodScreen : Screens("payment_method_screen")
    /**
     * Callers append "?backDropPath=...?posterImage=...?movieId=..." to this base, as
     * SingleMovieDestination does.
     */
    object SingleMovieScreen : Screens("single_movie_screen")
    object SingleTvSeriesScreen : Screens("single_tv_series_screen")
    object SearchScreen : Screens("search_screen")
    object CategoryScreen : Screens("category_screen")
    object FilterScreen : Screens("filter_screen")
    object FilteredFilmsScreen : Screens("filtered_films_screen")
    /**
     * Gets "?videoUrl=" and "?filmName=" appended, with both values percent-encoded by the caller.
     */
    object VideoLoading : Screens("video_loading")
    object DownloadScreen : Screens("download_screen")
    object OfflinePlayerScreen : Screens("offline_player_screen")
}
