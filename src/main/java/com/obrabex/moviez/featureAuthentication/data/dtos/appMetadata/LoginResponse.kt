/*
 * Serializable result holding a token read from the access_token key plus a nested User whose
 * fields are mapped by its own annotations.
 */
package com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    @SerialName("access_token")
    val accessToken: String,
    val user: User,
)
