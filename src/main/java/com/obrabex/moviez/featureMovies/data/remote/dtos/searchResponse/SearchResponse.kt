/*
 * Decodes one page of TMDB multi-search results, with the total page and result counts.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos.searchResponse

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchResponse(
    val page: Int,
    val results: List<SearchResult>,
    @SerialName("total_pages")
    val totalPages: Int,
    @SerialName("total_results")
    val totalResults: Int,
)
