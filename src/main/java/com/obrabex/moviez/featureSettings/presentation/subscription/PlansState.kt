/*
 * The three states the plan list can be in: loading, loaded plans, or an error message.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription

import com.obrabex.moviez.featureSettings.data.dtos.Mode

sealed class PlansState {
    data object Loading : PlansState()
    data class Success(val plans: List<Mode>) : PlansState()
    data class Error(val message: String) : PlansState()
}
