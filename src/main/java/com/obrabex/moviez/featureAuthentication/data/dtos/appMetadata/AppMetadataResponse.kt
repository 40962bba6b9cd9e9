/*
 * Decoded reply carrying a validity flag, an update link, a TMDB key and an ad range, read from
 * snake_case JSON keys.
 */
package com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all four keys are present.
 */
@Serializable
data class AppMetadataResponse(
    @SerialName("is_valid")
    val isValid: Boolean,
    @SerialName("update_link")
    val updateLink: String,
    @SerialName("tmdb_key")
    val tmdbKey: String,
    @SerialName("ad_range")
    val adRange: Int
)
