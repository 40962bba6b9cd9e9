/*
 * Groups the four movie-list use cases into one value so they can be injected together.
 */
package com.obrabex.moviez.featureMovies.domain.useCases

data class GetMoviesUseCase(
  val getPopularMovies: GetPopularMovies,
  val getTopRatedMovies: GetTopRatedMovies,
  val getTrendingMovies: GetTrendingMovies,
  val getLatestMovies: GetLatestMovies,
)
