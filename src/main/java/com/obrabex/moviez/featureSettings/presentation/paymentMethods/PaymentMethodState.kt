/*
 * Holds the UI state of the payment screen; error is empty when no failure is reported.
 */
package com.obrabex.moviez.featureSettings.presentation.paymentMethods

data class PaymentMethodState(
  val isPaymentLoading: Boolean = false,
  val error: String = "",
  val planId: String = ""
)
