/*
 * Serializable user profile; photoUrl reads and writes the JSON key picture, while email and name
 * keep their property names.
 */
package com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    val email: String,
    val name: String,
    @SerialName("picture")
    val photoUrl: String,
)
