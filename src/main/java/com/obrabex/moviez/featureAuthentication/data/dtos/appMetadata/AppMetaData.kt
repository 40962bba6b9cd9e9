/*
 * Carries the app version and an optional device id, serialized as JSON under snake_case keys.
 */
package com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing device_id key decodes to null because of its default.
 */
@Serializable
data class AppMetaData(
    @SerialName("app_version")
    val appVersion: Int,
    @SerialName("device_id")
    val deviceId: String? = null,
)
