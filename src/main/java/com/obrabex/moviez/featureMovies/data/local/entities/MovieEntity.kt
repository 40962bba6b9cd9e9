/*
 * Plain data holder for a movie in which every field is nullable; it has no Room annotation.
 */
package com.obrabex.moviez.featureMovies.data.local.entities

data class MovieEntity(
    val id: Int?,
    val originalTitle: String?,
    val overview: String?,
    val posterPath: String?,
    val title: String?
)
