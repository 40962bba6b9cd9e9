/*
 * Decodes one movie entry of a TMDB list page, the item type the movie pagers emit. Only id must
 * be present.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps TMDB's snake_case keys. A missing key takes its default instead of failing the
 * decode.
 */
@Serializable
data class Movie(
    val id: Int,
    val title: String? = null,
    @SerialName("original_title")
    val originalTitle: String? = null,
    @SerialName("release_date")
    val releaseDate: String? = null,
    @SerialName("genre_ids")
    val genreIds: List<Int> = emptyList(),
    @SerialName("poster_path")
    val posterPath: String? = null,
    @SerialName("backdrop_path")
    val backdropPath: String? = null,
    val overview: String? = null,
)
