/*
 * Holds the login screen's loading flag and error text.
 */
package com.obrabex.moviez.featureAuthentication.presentation.loginScreen

data class LoginState(
    val isLoading: Boolean = false,
    val error: String = ""
)
