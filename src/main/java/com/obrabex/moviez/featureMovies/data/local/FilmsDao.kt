/*
 * Room access to the single film_entity table that holds saved movies and series together, told
 * apart by the type column; writes are suspend calls, and the reads return Flows that emit again
 * whenever the table changes.
 */
package com.obrabex.moviez.featureMovies.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrabex.moviez.featureMovies.data.local.entities.FilmEntity
import com.obrabex.moviez.featureMovies.data.local.entities.MovieEntity
import com.obrabex.moviez.featureMovies.data.local.entities.TvSeriesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FilmsDao {
    /**
     * REPLACE makes saving an already saved (id, type) overwrite that row rather than fail on the
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(film: FilmEntity)

    @Query("DELETE FROM film_entity WHERE id = :id AND type = :type")
    suspend fun delete(id: Int, type: String)

    /**
     * Only the columns MovieEntity has are selected, so Room maps each row straight into it.
     */
    @Query("SELECT id, title, originalTitle, overview, posterPath FROM film_entity WHERE type = 'movie'")
    fun getMovies(): Flow<List<MovieEntity>>

    @Query("SELECT id, name, originalName, overview, posterPath FROM film_entity WHERE type = 'tv'")
    fun getTvSeries(): Flow<List<TvSeriesEntity>>

    /**
     * Emits 1 or 0, since (id, type) is the primary key, and emits again as the film is saved or
     * deleted.
     */
    @Query("SELECT COUNT(*) FROM film_entity WHERE id = :id AND type = :type")
    fun count(id: Int, type: String): Flow<Int>
}
