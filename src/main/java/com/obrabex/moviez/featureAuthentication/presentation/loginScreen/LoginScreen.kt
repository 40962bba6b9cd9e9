/*
 * Compose sign-in screen: pressing the button asks Credential Manager for a Google ID token bound
 * to the web client ID, and a token it gets goes to LoginViewModel.loginUser. The screen follows
 * two ViewModel streams: loginState chooses between the spinner and the button, and isSuccessful
 * either navigates home or sets a failure text. Credential errors and sign-in failures share one
 * message line in the error color, which each new press clears.
 */
package com.obrabex.moviez.featureAuthentication.presentation.loginScreen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.obrabex.moviez.R
import kotlinx.coroutines.launch

/**
 * Signs in with the Google account chosen through Credential Manager; the backend takes the ID token.
 */
@Composable
fun LoginScreen(
    model: LoginViewModel = hiltViewModel(),
    navigateToHome: () -> Unit
) {
    val state by model.loginState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val serverClientId = stringResource(R.string.web_client_id)
    // remember keeps the message across recompositions only; a configuration change starts it
    // empty again.
    var message by remember { mutableStateOf("") }
    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves; each true navigates, each false shows the failure text.
    LaunchedEffect(Unit) {
        model.isSuccessful.collect { if (it) navigateToHome() else message = "Sign in failed, please try again" }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Sign in to Moviez", style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.padding(12.dp))
        // While loading, the button is not composed, so a second sign-in cannot start until the
        // state's isLoading turns false.
        if (state.isLoading) {
            CircularProgressIndicator()
        } else {
            Button(onClick = {
                message = ""
                scope.launch {
                    // The coroutine runs in the composition's scope, so leaving the screen cancels
                    // a pending request; when the failure's exception has no message, the
                    // cancellation text is shown instead.
                    googleIdToken(context, serverClientId)
                        .onSuccess(model::loginUser)
                        .onFailure { message = it.message ?: "Sign in was cancelled" }
                }
            }) {
                Icon(painterResource(R.drawable.ic_google), null, Modifier.size(20.dp), tint = Color.Unspecified)
                Spacer(Modifier.width(8.dp))
                Text("Sign in with Google")
            }
        }
        if (message.isNotEmpty()) Text(message, color = MaterialTheme.colorScheme.error)
    }
}

/**
 * Only GetCredentialException becomes Result.failure; other exceptions are not caught here and
 * leave through the caller's coroutine.
 */
private suspend fun googleIdToken(context: Context, serverClientId: String): Result<String> = try {
    // GetSignInWithGoogleOption starts the Sign in with Google button flow, with the server client
    // ID as the audience of the returned token.
    val request = GetCredentialRequest(listOf(GetSignInWithGoogleOption.Builder(serverClientId).build()))
    // getCredential suspends until the user picks an account or dismisses the sheet; context is
    // the composition's LocalContext, from which the system UI is launched.
    val response = CredentialManager.create(context).getCredential(context, request)
    // The credential's data bundle is parsed into a GoogleIdTokenCredential, and only its idToken
    // string is handed back.
    Result.success(GoogleIdTokenCredential.createFrom(response.credential.data).idToken)
} catch (e: GetCredentialException) {
    Result.failure(e)
}
