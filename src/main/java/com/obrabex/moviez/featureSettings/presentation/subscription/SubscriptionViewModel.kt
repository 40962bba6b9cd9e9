/*
 * Loads subscription plans from the settings repository as soon as the ViewModel is created and
 * exposes them as a PlansState stream; the same function can be called again to reload. Collection
 * runs in viewModelScope, so it stops when the ViewModel is cleared.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureSettings.domain.SettingsRepository
import com.obrabex.moviez.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    private val _plansState: MutableStateFlow<PlansState> = MutableStateFlow(PlansState.Loading)
    val planState: StateFlow<PlansState> = _plansState.asStateFlow()

    private val _subscriptionState = MutableStateFlow(SubscriptionState())
    val subscriptionState = _subscriptionState.asStateFlow()

    private val _accessCode = Channel<String>()
    val accessCode: Flow<String> = _accessCode.receiveAsFlow()

    init {
        getSubscriptionPlans()
    }

    fun getSubscriptionPlans() {
        // Resetting to Loading first makes a reload show progress until the repository emits
        // again.
        _plansState.value = PlansState.Loading
        viewModelScope.launch {
            // Each emission replaces the state: a Success whose data is null gives an empty plan
            // list, and an Error with a null message gives an empty string.
            settingsRepository.getSubscriptionModes().collect {
                when (it) {
                    is Result.Success -> _plansState.value = PlansState.Success(it.data?.modes ?: emptyList())
                    is Result.Error -> _plansState.value = PlansState.Error(it.message.orEmpty())
                }
            }
        }
    }
}
