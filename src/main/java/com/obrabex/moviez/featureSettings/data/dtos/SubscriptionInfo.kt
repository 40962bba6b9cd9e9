/*
 * Holds subscription state decoded with kotlinx.serialization; a missing end_date key becomes
 * null, but is_subscribed must be present.
 */
package com.obrabex.moviez.featureSettings.data.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionInfo(
    @SerialName("end_date")
    val endDate: String? = null,
    @SerialName("is_subscribed")
    val isSubscribed: Boolean
)
