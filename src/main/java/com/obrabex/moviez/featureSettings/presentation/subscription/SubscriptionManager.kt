package com.obrabex.moviez.featureSettings.presentation.subscription

import com.obrabex.moviez.MainActivity
import com.obrabex.payments.BillingCheckout

/**
 * Takes the activity plus one callback each for success and failure.
 */
class SubscriptionManager(
    private val activity: MainActivity,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) {
    /** Opens the checkout for the access code that the payment request returned. */
    fun launch(accessCode: String) =
        BillingCheckout.start(activity, accessCode) { paid -> if (paid) onSuccess() else onFailure() }
}
