package com.obrabex.moviez.featureMovies.data.local.entities

import androidx.room.Entity

/**
 * A film on the watch list. Movie and TV ids overlap, so the key is the id with its type
 * ("movie" or "tv"); movies fill title and originalTitle, series name and originalName.
 */
@Entity(tableName = "film_entity", primaryKeys = ["id", "type"])
data class FilmEntity(
    val id: Int,
    val type: String,
    val title: String?,
    val originalTitle: String?,
    val name: String?,
    val originalName: String?,
    val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val genres: List<String> = emptyList(),
)
