/*
 * Decodes a JSON object whose required modes array becomes a list of Mode.
 */
package com.obrabex.moviez.featureSettings.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionModeResponse(
    val modes: List<Mode>
)
