/*
 * Backs the settings screen by merging the user's profile image, email and name, each collected
 * from the auth repository in its own coroutine, into one screen state flow. The dark-theme
 * preference is read from the settings repository as a shared state flow and saved back on
 * request. A Compose flag shows a dialog: the sign-up action raises it and dismissal clears it.
 */
package com.obrabex.moviez.featureSettings.presentation.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureAuthentication.domain.AuthRepository
import com.obrabex.moviez.featureSettings.domain.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Only this class can change it, through onSignUpClicked and onDismissDialog.
     */
    var openDialog by mutableStateOf(false)
        private set

    private val _settingsScreenState: MutableStateFlow<SettingScreenState> =
        MutableStateFlow(
            SettingScreenState(
            ),
        )
    val settingsScreenState: StateFlow<SettingScreenState> = _settingsScreenState.asStateFlow()

    /**
     * The three collectors run independently, so a slow source never holds back the other fields.
     */
    init {
        observeImage()
        observeEmail()
        observeUsername()
    }

    /**
     * Reads false until the repository emits, and the upstream stays active for 5 seconds after
     * the last collector leaves, so a brief loss of subscribers doesn't restart it.
     */
    val theme = settingsRepository.isDarkTheme().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false,
    )

    private fun observeImage() {
        viewModelScope.launch {
            authRepository.getUserProfileImage().collect { imageUri ->
                _settingsScreenState.update {
                    // update applies the change atomically, so writes from the other collectors
                    // aren't lost.
                    it.copy(profileImage = imageUri)
                }
            }
        }
    }

    private fun observeEmail() {
        viewModelScope.launch {
            authRepository.getUserEmail().collect { email ->
                _settingsScreenState.update {
                    it.copy(email = email)
                }
            }
        }
    }

    private fun observeUsername() {
        viewModelScope.launch {
            authRepository.getUserName().collect { username ->
                _settingsScreenState.update {
                    it.copy(username = username)
                }
            }
        }
    }

    fun onDismissDialog() {
        openDialog = false
    }

    fun onLogoutClicked() {
        viewModelScope.launch {
            authRepository.logout()
        }
    }

    fun onSignUpClicked() {
        openDialog = true
    }

    fun setDarkTheme(isDarkTheme: Boolean) {
        viewModelScope.launch {
            settingsRepository.saveDarkTheme(isDarkTheme = isDarkTheme)
        }
    }
}
