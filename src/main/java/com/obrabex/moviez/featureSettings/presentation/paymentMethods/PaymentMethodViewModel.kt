/*
 * Pays for a subscription plan whose id is read from saved state when the view model is created.
 * paySubscription sets a loading state, then collects the repository flow. Each emitted Result
 * either records an error message or clears loading and sends the access code. Loading and error
 * are exposed as a StateFlow, while the code goes out as one-time events through a channel.
 */
package com.obrabex.moviez.featureSettings.presentation.paymentMethods

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureSettings.domain.SettingsRepository
import com.obrabex.moviez.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentMethodViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val settingsRepository: SettingsRepository,
) : ViewModel() {

  internal val _paymentMethodState = MutableStateFlow(PaymentMethodState())

  val paymentMethodState: StateFlow<PaymentMethodState> = _paymentMethodState.asStateFlow()

  /**
   * The default channel is a rendezvous channel, so send suspends until a collector receives, and
   * each code is consumed once.
   */
  internal val _accessCode = Channel<String>()
  val accessCode: Flow<String> = _accessCode.receiveAsFlow()

  init {
    // If no planId argument is present, the plan id falls back to an empty string.
    val planId = savedStateHandle.get<String>("planId") ?: ""
    _paymentMethodState.update {
      it.copy(planId = planId)
    }
  }

  fun paySubscription(method: String) {
    // Only the exact string "MPESA" maps to "kes"; any other method, such as "CARD", becomes
    // "usd".
    val mode = when (method) {
      "MPESA" -> "kes"
      else -> "usd"
    }
    _paymentMethodState.update { it.copy(isPaymentLoading = true, error = "") }
    viewModelScope.launch {
      settingsRepository.paySubscription(paymentMethodState.value.planId, mode)
        .collect {
          when (it) {
            is Result.Error -> _paymentMethodState.update { state ->
              state.copy(isPaymentLoading = false, error = it.message ?: "")
            }

            is Result.Success -> {
              _paymentMethodState.update {
                it.copy(isPaymentLoading = false)
              }
              val code = it.data?.accessCode ?: ""
              _accessCode.send(code)
            }
          }
        }
    }
  }
}
