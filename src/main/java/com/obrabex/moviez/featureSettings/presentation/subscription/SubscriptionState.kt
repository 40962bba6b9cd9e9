/*
 * Payment progress flag and error text, which start as false and empty.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription

data class SubscriptionState(
    val isPaymentLoading: Boolean = false,
    val error: String = ""
)
