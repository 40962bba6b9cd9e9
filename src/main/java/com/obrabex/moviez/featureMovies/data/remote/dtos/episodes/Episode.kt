/*
 * Decodes a TMDB season reply into its episodes, which the TV series details repository returns
 * for one season.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos.episodes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Season and episode numbers have no default, so an entry lacking either fails the decode of the
 * whole season.
 */
@Serializable
data class Episode(
    val id: Int,
    val name: String? = null,
    @SerialName("season_number")
    val seasonNumber: Int,
    @SerialName("episode_number")
    val episodeNumber: Int,
    @SerialName("still_path")
    val stillPath: String? = null,
    @SerialName("air_date")
    val airDate: String? = null,
    val overview: String? = null,
)

/** The episodes of one season. */
@Serializable
data class SeasonResponse(
    @SerialName("season_number")
    val seasonNumber: Int,
    val episodes: List<Episode> = emptyList(),
)
