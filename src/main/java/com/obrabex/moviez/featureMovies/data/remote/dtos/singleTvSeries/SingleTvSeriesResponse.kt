/*
 * Decodes a TMDB TV series details reply. It reuses the movie reply's Genre and ProductionCompany
 * types and is what the watch list saves for a series.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries

import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.Genre
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.ProductionCompany
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent numberOfSeasons becomes 0, not null. The vote fields stay null when missing, and the
 * genre and company lists become empty.
 */
@Serializable
data class SingleTvSeriesResponse(
    val id: Int,
    val name: String? = null,
    @SerialName("original_name")
    val originalName: String? = null,
    val overview: String? = null,
    @SerialName("poster_path")
    val posterPath: String? = null,
    @SerialName("backdrop_path")
    val backdropPath: String? = null,
    @SerialName("vote_average")
    val voteAverage: Double? = null,
    @SerialName("vote_count")
    val voteCount: Int? = null,
    @SerialName("number_of_seasons")
    val numberOfSeasons: Int = 0,
    val genres: List<Genre> = emptyList(),
    @SerialName("production_companies")
    val productionCompanies: List<ProductionCompany> = emptyList(),
)
