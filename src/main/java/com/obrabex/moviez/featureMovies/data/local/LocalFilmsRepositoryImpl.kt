/*
 * Connects the watch list to the detail DTOs: saving maps a movie or series response into one
 * FilmEntity row tagged "movie" or "tv", deleting removes the row with that id and tag, and the
 * list reads and existence checks pass on the DAO's Flows unchanged.
 */
package com.obrabex.moviez.featureMovies.data.local

import com.obrabex.moviez.featureMovies.data.local.entities.FilmEntity
import com.obrabex.moviez.featureMovies.data.local.entities.MovieEntity
import com.obrabex.moviez.featureMovies.data.local.entities.TvSeriesEntity
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries.SingleTvSeriesResponse
import com.obrabex.moviez.featureMovies.domain.repository.LocalFilmsRepository
import kotlinx.coroutines.flow.Flow

class LocalFilmsRepositoryImpl(filmDatabase: FilmDatabase) : LocalFilmsRepository {
    /**
     * The DAO is fetched once, at construction, and reused for every call.
     */
    private val dao = filmDatabase.dao()

    override fun getSavedMovies(): Flow<List<MovieEntity>> = dao.getMovies()

    override fun getSavedTvSeries(): Flow<List<TvSeriesEntity>> = dao.getTvSeries()

    /**
     * Movies fill the title fields and leave the name fields null; genres keep only each genre's
     * name; saving again replaces the row.
     */
    override suspend fun saveMovie(movie: SingleMovieResponseDto) = dao.insert(
        FilmEntity(
            id = movie.id, type = MOVIE, title = movie.title, originalTitle = movie.originalTitle,
            name = null, originalName = null, overview = movie.overview, posterPath = movie.posterPath,
            backdropPath = movie.backdropPath, genres = movie.genres.map { it.name },
        )
    )

    /**
     * Only the id and the tag are used, so any response carrying the same movie id deletes the
     * row.
     */
    override suspend fun deleteMovie(movie: SingleMovieResponseDto) = dao.delete(movie.id, MOVIE)

    /**
     * The Int is the row count for that id and tag, 0 or 1, which callers can read as a saved flag
     * that updates live.
     */
    override fun movieExists(id: Int): Flow<Int> = dao.count(id, MOVIE)

    override suspend fun saveTvSeries(tvSeries: SingleTvSeriesResponse) = dao.insert(
        FilmEntity(
            id = tvSeries.id, type = TV, title = null, originalTitle = null, name = tvSeries.name,
            originalName = tvSeries.originalName, overview = tvSeries.overview, posterPath = tvSeries.posterPath,
            backdropPath = tvSeries.backdropPath, genres = tvSeries.genres.map { it.name },
        )
    )

    override suspend fun deleteTvSeries(tvSeries: SingleTvSeriesResponse) = dao.delete(tvSeries.id, TV)

    override fun tvSeriesExists(id: Int): Flow<Int> = dao.count(id, TV)

    private companion object {
        // These tags must equal the 'movie' and 'tv' literals in FilmsDao's list queries, or saved
        // rows would not appear in either list.
        const val MOVIE = "movie"
        const val TV = "tv"
    }
}
