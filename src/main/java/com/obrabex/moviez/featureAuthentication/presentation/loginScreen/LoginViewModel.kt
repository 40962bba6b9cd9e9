/*
 * Drives Google sign-in for the login screen. loginUser sends the token to the repository and
 * keeps a loading flag in a StateFlow that the UI observes. Each outcome is reported as a one-shot
 * Boolean event through a Channel.
 */
package com.obrabex.moviez.featureAuthentication.presentation.loginScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureAuthentication.domain.AuthRepository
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
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
): ViewModel() {
    private val _loginState = MutableStateFlow(LoginState())
    val loginState: StateFlow<LoginState> = _loginState.asStateFlow()
    /**
     * The default Channel has no buffer, so send suspends until a collector takes the value;
     * receiveAsFlow hands each result to a single collector and does not replay it.
     */
    private val _isSuccessful = Channel<Boolean>()
    val isSuccessful: Flow<Boolean> = _isSuccessful.receiveAsFlow()

    fun loginUser(googleToken: String) {
        // The flag is set before launching so that the loading state shows at once rather than
        // after the coroutine starts.
        _loginState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            authRepository.authWithGoogle(googleToken).collect {
                when (it) {
                    is Result.Success -> {
                        // Inside update, it is the current LoginState, which shadows the outer
                        // Result.
                        _loginState.update { it.copy(isLoading = false) }
                        _isSuccessful.send(true)
                    }

                    is Result.Error -> {
                        _loginState.update { it.copy(isLoading = false) }
                        _isSuccessful.send(false)
                    }

                }
            }
        }
    }
}
