/*
 * Renders the settings page. SettingsScreen collects the view model's theme and screen-state
 * flows, reads its openDialog flag, and passes these with callbacks to SettingsScreenContent,
 * which holds no state of its own. Inside the content, whether username is empty decides two
 * things: it picks a profile row or a sign-in button, and it shows or hides the logout bar. Switch
 * changes, logout and dialog dismissal go back to the view model. Sign-up and subscribe navigation
 * are left to the caller's lambdas.
 */
package com.obrabex.moviez.featureSettings.presentation.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage

/**
 * The model defaults to hiltViewModel(), so callers only have to supply the two navigation
 * callbacks.
 */
@Composable
fun SettingsScreen(
    model: SettingsViewModel = hiltViewModel(),
    onSignUpClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    // The theme value can be null; it is turned into false below, so the switch shows off until a
    // value arrives.
    val theme by model.theme.collectAsState()
    val settingsScreenState by model.settingsScreenState.collectAsState()
    // Read as a plain value, unlike the two values above, which are collected as Compose state.
    val openDialog = model.openDialog

    SettingsScreenContent(
        onSignUpClicked = onSignUpClicked,
        onDismissRequest = model::onDismissDialog,
        openDialog = openDialog,
        isDarkTheme = theme ?: false,
        setDarkTheme = model::setDarkTheme,
        onSubscribeClicked = onSubscribeClicked,
        onLogoutClicked = { model.onLogoutClicked() },
        settingScreenState = settingsScreenState
    )
}

/**
 * Every value and callback comes in as a parameter, so this can be driven with any
 * SettingScreenState without a view model.
 */
@Composable
fun SettingsScreenContent(
    modifier: Modifier = Modifier,
    onSignUpClicked: () -> Unit,
    onDismissRequest: () -> Unit,
    openDialog: Boolean ,
    isDarkTheme: Boolean,
    setDarkTheme: (Boolean) -> Unit,
    onSubscribeClicked: () -> Unit = {},
    onLogoutClicked: () -> Unit = {},
    settingScreenState: SettingScreenState,
) {
    // Captured here because the donation click handler below needs a Context to start an activity.
    val context = LocalContext.current
    Scaffold(
        modifier = modifier.fillMaxWidth(),
        topBar = {
        },
        bottomBar = {
            AnimatedVisibility(visible = settingScreenState.username.isNotEmpty()) {
                // Animated in when username becomes non-empty and out when it becomes empty, so it
                // appears only for a signed-in profile.
                Button(
                    shape = RoundedCornerShape(0.dp),
                    onClick = onLogoutClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp, bottom = 120.dp)
                ) {
                    Text(text = "Logout")
                }
            }
        }
    ) { paddingValues ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(paddingValues)
                .padding(8.dp)
                .fillMaxSize()
        ) {
            // Opens the donation page in a browser
            Surface(
                modifier = modifier
                    .fillMaxWidth()
                    .clickable {
                        // ACTION_VIEW with an https Uri lets the system choose an app that can
                        // open the link.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://donate.example/app"))
                        context.startActivity(intent)
                    }
            ) {}
            // The signed-in profile, or the way to sign in.
            if (settingScreenState.username.isNotEmpty()) {
                // An empty username counts as signed out. Any other value shows the profile image,
                // loaded by Coil and clipped to a 56dp circle, next to the name and email.
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(
                        model = settingScreenState.profileImage,
                        contentDescription = "Profile picture",
                        modifier = Modifier.size(56.dp).clip(CircleShape),
                    )
                    Column(modifier = Modifier.padding(start = 12.dp)) {
                        Text(text = settingScreenState.username, style = MaterialTheme.typography.titleMedium)
                        Text(text = settingScreenState.email, style = MaterialTheme.typography.bodySmall)
                    }
                }
            } else {
                // Shown in place of the profile row whenever username is empty.
                TextButton(onClick = onSignUpClicked, modifier = Modifier.fillMaxWidth()) { Text(text = "Sign in") }
            }
            // Shown whether or not a user is signed in.
            TextButton(onClick = onSubscribeClicked, modifier = Modifier.fillMaxWidth()) { Text(text = "Upgrade to premium") }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "Enable Dark Theme")
                // The toggle only forwards the new value to setDarkTheme. The displayed state
                // changes once the caller passes back an updated isDarkTheme.
                Switch(
                    checked = isDarkTheme,
                    onCheckedChange = setDarkTheme
                )
            }
        }

        // Both tapping outside the dialog and pressing its button call the same onDismissRequest.
        if (openDialog) {
            AlertDialog(
                onDismissRequest = onDismissRequest,
                confirmButton = {
                    TextButton(
                        onClick = onDismissRequest
                    ) {
                    }
                },
                title = {
                },
                text = {
                }
            )
        }
    }
}
