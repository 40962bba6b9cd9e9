/*
 * Holds the settings screen's sign-in flag and profile fields, defaulting to empty.
 */
package com.obrabex.moviez.featureSettings.presentation.settings

data class SettingScreenState(
    val isAuthenticated: Boolean = false,
    val email: String = "",
    val username: String = "",
    val profileImage: String = "",
)
