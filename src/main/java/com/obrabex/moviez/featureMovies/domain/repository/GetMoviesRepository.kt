/*
 * Declares paged feeds for latest, top-rated, trending and popular movies, each a Flow of
 * PagingData that callers collect.
 */
package com.obrabex.moviez.featureMovies.domain.repository

import androidx.paging.PagingData
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import kotlinx.coroutines.flow.Flow

interface GetMoviesRepository {
    fun getLatestMovies(): Flow<PagingData<Movie>>
    fun getTopRatedMovies(): Flow<PagingData<Movie>>
    fun getTrendingMovies(): Flow<PagingData<Movie>>
    fun getPopularMovies(): Flow<PagingData<Movie>>
}
