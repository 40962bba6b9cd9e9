/*
 * Room access for saved downloads: insert, delete by id or by media URL, and a Flow of all rows
 * that re-emits when the table changes.
 */
package com.obrabex.moviez.featureMovies.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrabex.moviez.featureMovies.data.local.entities.DownloadEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadDao {
    /**
     * REPLACE overwrites a row that has the same id; an id of 0 gets a newly generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownload(downloadEntity: DownloadEntity)

    @Query("DELETE FROM download_entity WHERE id = :id")
    suspend fun deleteDownload(id: Int)

    @Query("DELETE FROM download_entity WHERE mediaUrl = :url")
    suspend fun deleteByUrl(url: String)

    @Query("SELECT * FROM download_entity")
    fun getDownloads(): Flow<List<DownloadEntity>>

}
