package com.obrabex.moviez.featureMovies.data.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One page of a TMDB TV series list. */
@Serializable
data class TvSeriesResponseDto(
    val page: Int,
    val results: List<TVSeries>,
    @SerialName("total_pages")
    val totalPages: Int,
    @SerialName("total_results")
    val totalResults: Int,
)
