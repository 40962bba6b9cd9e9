/*
 * Serializable record of a mode, holding a decimal amount, string id and integer period.
 */
package com.obrabex.moviez.featureSettings.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class Mode(
    val amount: Double,
    val id: String,
    val period: Int,
)
