/*
 * Room database at schema version 4 that holds films and downloads and registers
 * GenreListConverter for column conversion.
 */
package com.obrabex.moviez.featureMovies.data.local

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obrabex.moviez.featureMovies.data.local.entities.DownloadEntity
import com.obrabex.moviez.featureMovies.data.local.entities.FilmEntity

@Database(
    entities = [FilmEntity::class, DownloadEntity::class],
    version = 4,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
    ]
)
@TypeConverters(value = [GenreListConverter::class])
abstract class FilmDatabase : RoomDatabase() {
    abstract fun dao(): FilmsDao
    abstract fun downloadDao(): DownloadDao
}
