/*
 * Serializable reply holding one access code, which is read from the field access_code.
 */
package com.obrabex.moviez.featureSettings.data.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(
    @SerialName("access_code")
    val accessCode: String,
)
