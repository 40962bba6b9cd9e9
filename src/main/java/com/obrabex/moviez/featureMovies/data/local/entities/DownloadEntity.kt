package com.obrabex.moviez.featureMovies.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Fields must match MIGRATION_2_3 plus MIGRATION_3_4, or Room's schema check fails after
 * upgrading.
 */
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
