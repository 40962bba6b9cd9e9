/*
 * Decodes a TMDB movie details reply. It is richer than a list entry, with ratings, genres by name
 * and production companies, and it is what the watch list saves for a movie.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field but id has a default, so a sparse reply still decodes. The vote fields stay null,
 * not zero, when absent.
 */
@Serializable
data class SingleMovieResponseDto(
    val id: Int,
    val title: String? = null,
    @SerialName("original_title")
    val originalTitle: String? = null,
    val overview: String? = null,
    @SerialName("poster_path")
    val posterPath: String? = null,
    @SerialName("backdrop_path")
    val backdropPath: String? = null,
    @SerialName("release_date")
    val releaseDate: String? = null,
    @SerialName("vote_average")
    val voteAverage: Double? = null,
    @SerialName("vote_count")
    val voteCount: Int? = null,
    val genres: List<Genre> = emptyList(),
    @SerialName("production_companies")
    val productionCompanies: List<ProductionCompany> = emptyList(),
)

/**
 * Also used by the TV series details reply.
 */
@Serializable
data class Genre(val id: Int, val name: String)

@Serializable
data class ProductionCompany(val id: Int, val name: String)
