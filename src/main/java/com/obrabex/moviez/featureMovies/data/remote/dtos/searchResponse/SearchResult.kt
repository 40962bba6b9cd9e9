package com.obrabex.moviez.featureMovies.data.remote.dtos.searchResponse

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A movie (title set) or a TV series (name set) from a multi search. */
@Serializable
data class SearchResult(
    val id: Int,
    val title: String? = null,
    @SerialName("original_title")
    val originalTitle: String? = null,
    val name: String? = null,
    @SerialName("original_name")
    val originalName: String? = null,
    @SerialName("backdrop_path")
    val backdropPath: String? = null,
    @SerialName("poster_path")
    val posterPath: String? = null,
    val overview: String = "",
    @SerialName("genre_ids")
    val genreIds: List<Int> = emptyList(),
    @SerialName("media_type")
    val mediaType: String? = null,
)
