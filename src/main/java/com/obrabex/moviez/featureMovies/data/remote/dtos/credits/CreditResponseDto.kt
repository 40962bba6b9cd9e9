/*
 * Decodes a TMDB credits reply: the cast of one title, with each member's role and photo path.
 */
package com.obrabex.moviez.featureMovies.data.remote.dtos.credits

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent cast decodes as an empty list.
 */
@Serializable
data class CreditResponseDto(
    val id: Int,
    val cast: List<Cast> = emptyList(),
)

@Serializable
data class Cast(
    val id: Int,
    val name: String? = null,
    val character: String? = null,
    @SerialName("profile_path")
    val profilePath: String? = null,
)
