package com.obrabex.moviez.featureMovies.data.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One page of a TMDB movie list. */
@Serializable
data class MoviesResponseDto(
    val page: Int,
    val results: List<Movie>,
    @SerialName("total_pages")
    val totalPages: Int,
    @SerialName("total_results")
    val totalResults: Int,
)
