/*
 * Decodes one TV series entry of a TMDB list page. Only id is required.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike Movie, an absent overview becomes an empty string, not null.
 */
@Serializable
data class TVSeries(
    val id: Int,
    val name: String? = null,
    @SerialName("original_name")
    val originalName: String? = null,
    @SerialName("genre_ids")
    val genreIds: List<Int> = emptyList(),
    @SerialName("poster_path")
    val posterPath: String? = null,
    @SerialName("backdrop_path")
    val backdropPath: String? = null,
    val overview: String = "",
)
