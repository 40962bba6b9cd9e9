/*
 * Sealed event type whose three cases carry a message, a route, or nothing.
 */
package com.obrabex.moviez.util

sealed class OneTimeEvents {
    data class ShowSnackBar(val message: String) : OneTimeEvents()
    data class Navigate(val route: String) : OneTimeEvents()
    data object PopBackStack : OneTimeEvents()
}
