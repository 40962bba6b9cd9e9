package com.obrabex.moviez.featureMovies.presentation.homeScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries

/**
 * Picks between the retry screen and the home content from hasErrors and isLoading.
 */
internal class HomeScreenContentVisibilityLambda(private val hasErrors: Boolean, private val isLoading: Boolean, private val onRetryClicked: () -> Unit, private val pageWidth: Float, private val popularMovies: LazyPagingItems<Movie>, private val onMovieClicked: (Int, String, String) -> Unit, private val onViewAllClicked: (String) -> Unit, private val trendingMovies: LazyPagingItems<Movie>, private val showPopularMovies: (Boolean) -> Unit, private val isPopularMovies: Boolean, private val popularTvSeries: LazyPagingItems<TVSeries>, private val onTvSeriesClicked: (Int, String, String) -> Unit, private val topRatedMovies: LazyPagingItems<Movie>, private val latestMovies: LazyPagingItems<Movie>) {
    @Composable
    public operator fun invoke(paddingValues: PaddingValues) {
      // The retry screen follows hasErrors alone, so it shows even while isLoading is true.
      AnimatedVisibility(visible = hasErrors, enter = fadeIn(), exit = fadeOut()) {
        RetryErrorContent(onRetryClicked = onRetryClicked)
      }
      // The two conditions never both hold. With isLoading true and hasErrors false, neither block
      // is visible.
      AnimatedVisibility(visible = !isLoading && !hasErrors, enter = fadeIn(), exit = fadeOut()) {
        // Passes this AnimatedVisibilityScope as the column's scope argument.
        HomeScreenContentColumnLambda(paddingValues=paddingValues,pageWidth=pageWidth,
            popularMovies=popularMovies,onMovieClicked=onMovieClicked,onViewAllClicked =onViewAllClicked , trendingMovies=trendingMovies,
            showPopularMovies=showPopularMovies, isPopularMovies=isPopularMovies,popularTvSeries=popularTvSeries,
            onTvSeriesClicked=onTvSeriesClicked, topRatedMovies=topRatedMovies,latestMovies=latestMovies)(this)
      }
    }
}
