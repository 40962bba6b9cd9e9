package com.obrabex.moviez.featureMovies.presentation.homeScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries

/**
 * Holds the paging streams and callbacks for the home screen so the column can be built inside an
 * AnimatedVisibility block, which supplies the scope.
 */
internal class HomeScreenContentColumnLambda(private val paddingValues: PaddingValues, private val pageWidth: Float, private val popularMovies: LazyPagingItems<Movie>, private val onMovieClicked: (Int, String, String) -> Unit, private val onViewAllClicked: (String) -> Unit, private val trendingMovies: LazyPagingItems<Movie>, private val showPopularMovies: (Boolean) -> Unit, private val isPopularMovies: Boolean, private val popularTvSeries: LazyPagingItems<TVSeries>, private val onTvSeriesClicked: (Int, String, String) -> Unit, private val topRatedMovies: LazyPagingItems<Movie>, private val latestMovies: LazyPagingItems<Movie>) {
    @Composable
    public operator fun invoke(scope: AnimatedVisibilityScope) {
      // Each section is its own item, so LazyColumn composes only the visible ones; item order is
      // the on-screen order from top to bottom.
      LazyColumn(contentPadding = paddingValues) {
        item {
          HomeScreenSection1(pageWidth = pageWidth, popularMovies = popularMovies, onItemClick = onMovieClicked)
        }
        item {
          HomeScreenSection2(onViewAllClicked = onViewAllClicked)
        }
        item {
          HomeScreenSection3(trendingMovies = trendingMovies, onItemClick = onMovieClicked)
        }
        item {
          // Section4 changes the flag through showPopularMovies, and Section5 reads the same
          // isPopularMovies to pick movies or TV series, so both must get one value.
          HomeScreenSection4(showPopular = showPopularMovies, isPopular = isPopularMovies)
        }
        item {
          // popularMovies is shared with Section1, so both show one paging stream.
          HomeScreenSection5(popularMovies = popularMovies, popularTvSeries =
              popularTvSeries, isPopular = isPopularMovies, onMovieItemClick=onMovieClicked,
              onTvSeriesItemClick = onTvSeriesClicked)
        }
        item {
          HomeScreenSection6(onViewAllClicked = onViewAllClicked)
        }
        item {
          HomeScreenSection7(topRatedMovies = topRatedMovies, onItemClick = onMovieClicked)
        }
        item {
          HomeScreenSection8(onViewAllClicked = onViewAllClicked)
        }
        item {
          HomeScreenSection9(latestMovies = latestMovies, onItemClick = onMovieClicked)
        }
        // Fixed trailing item placed after the last section.
        item(content = ComposableSingletonsHomeScreen.lambda1)
      }
    }
}
