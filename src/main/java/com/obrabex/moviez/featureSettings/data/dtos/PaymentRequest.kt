/*
 * Serializable request holding one mode id, which is written under the name payment_mode_id.
 */
package com.obrabex.moviez.featureSettings.data.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentRequest(
    @SerialName("payment_mode_id")
    val paymentModeId: String,
)
