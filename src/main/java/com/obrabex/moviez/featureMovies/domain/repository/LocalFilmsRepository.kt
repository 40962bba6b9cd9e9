/*
 * Contract for the watch list: it saves and deletes full details replies and observes the saved
 * items as local entities.
 */
package com.obrabex.moviez.featureMovies.domain.repository

import com.obrabex.moviez.featureMovies.data.local.entities.MovieEntity
import com.obrabex.moviez.featureMovies.data.local.entities.TvSeriesEntity
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries.SingleTvSeriesResponse
import kotlinx.coroutines.flow.Flow

/** The watch list: saved movies and TV series. The exists flows emit 1 while saved, else 0. */
interface LocalFilmsRepository {
    fun getSavedMovies(): Flow<List<MovieEntity>>
    fun getSavedTvSeries(): Flow<List<TvSeriesEntity>>
    /**
     * Saving takes the details reply, while getSavedMovies yields MovieEntity, so a save is read
     * back in the stored shape.
     */
    suspend fun saveMovie(movie: SingleMovieResponseDto)
    suspend fun deleteMovie(movie: SingleMovieResponseDto)
    /**
     * A flow rather than a single answer, so it keeps emitting as saves and deletes change the
     * state.
     */
    fun movieExists(id: Int): Flow<Int>
    suspend fun saveTvSeries(tvSeries: SingleTvSeriesResponse)
    suspend fun deleteTvSeries(tvSeries: SingleTvSeriesResponse)
    fun tvSeriesExists(id: Int): Flow<Int>
}
