/*
 * Defines the download_entity table and two manual migrations: one creates the table at version 3
 * and one adds its image column at version 4.
 */
package com.obrabex.moviez.featureMovies.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Entity(tableName = "download_entity")
data class DownloadEntity(
    @PrimaryKey(
        autoGenerate = true
    )
    val id: Int = 0,
    val name: String,
    val mediaUrl: String,
    val description: String,
    val tmdbId: String,
    val imageUrl: String,
)

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // This SQL must match the table Room expects at version 3, which has no imageUrl column
        // yet.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS download_entity (
                    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    name TEXT NOT NULL,
                    mediaUrl TEXT NOT NULL,
                    description TEXT NOT NULL,
                    tmdbId TEXT NOT NULL
                )
                """.trimIndent()
        )
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // A NOT NULL column needs a default, so rows saved before version 4 get an empty imageUrl.
        db.execSQL("ALTER TABLE download_entity ADD COLUMN imageUrl TEXT NOT NULL DEFAULT ''")
    }
}
