/*
 * Pairs a display label with an Int icon value for one payment option.
 */
package com.obrabex.moviez.featureSettings.presentation.paymentMethods

data class PaymentMethod(val label: String, val icon: Int)
