package com.obrabex.moviez.featureMovies.data.local.entities

/**
 * A saved TV series as the watch list reads it from film_entity.
 */
data class TvSeriesEntity(
    val id: Int?,
    val name: String?,
    val originalName: String?,
    val overview: String?,
    val posterPath: String?
)
