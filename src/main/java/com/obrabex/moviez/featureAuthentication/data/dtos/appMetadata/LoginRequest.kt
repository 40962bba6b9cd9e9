/*
 * Serializable pair of string tokens whose JSON keys are the snake_case fcm_token and google_token
 * instead of the property names.
 */
package com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    @SerialName("fcm_token")
    val fcmToken: String,
    @SerialName("google_token")
    val googleToken: String,
)
