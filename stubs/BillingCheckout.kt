// Stand-in for the payment checkout that SubscriptionManager opens with the backend's access code: a billing
// service that cannot be had here. It never takes a payment: every checkout answers unpaid, on the main looper.
package com.obrabex.payments

import android.app.Activity
import android.os.Handler
import android.os.Looper

object BillingCheckout {
    fun start(activity: Activity, accessCode: String, onResult: (paid: Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post { onResult(false) }
    }
}
