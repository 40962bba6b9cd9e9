/*
 * Plays one media URL in the shared ExoPlayerView with track controls hidden and an empty quality
 * list, and keeps the screen awake while it is shown. The view model owns both the player and the
 * UI state as flows. The screen collects both, asks the model once to build the player for
 * mediaUrl, and draws nothing until a player is published. Lifecycle pause and resume toggle
 * playWhenReady, and the player is released when the screen leaves composition or a different
 * player arrives.
 */
package com.obrabex.moviez.featureMovies.presentation.offlinePlayer

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.obrabex.moviez.featureMovies.presentation.videoPlayer.ExoPlayerView

@Composable
fun OfflinePlayerScreen(
    model: OfflinePlayerViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    filmName: String,
    mediaUrl: String,
    activity: Activity?
) {
    val exoPlayer = model.exoPlayer.collectAsState().value
    val state = model.offlinePlayerState.collectAsState().value
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // KeepScreen on
    DisposableEffect(Unit) {
        val window = activity?.window
        // Masks the window flags down to the keep-screen-on bit. A value of 0 means the window did
        // not have the flag, so this screen is the one adding it; the value is null when there is
        // no activity.
        val originalFlag = window?.attributes?.flags?.and(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            // Clears the flag only when this screen set it, so a window that was already kept
            // awake stays unchanged.
            if (originalFlag == 0) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    // Observe lifecycle for play/pause
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> exoPlayer?.playWhenReady = false
                Lifecycle.Event.ON_RESUME -> exoPlayer?.playWhenReady = true
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            exoPlayer?.release()
        }
    }
    // Load video URL
    LaunchedEffect(Unit) {
        // Runs once, on first composition. Until the model sets the player, the let block below
        // renders nothing.
        model.initExoplayer(context, mediaUrl)
    }

    exoPlayer?.let { player ->
        ExoPlayerView(
            exoPlayer = player,
            qualities = emptyList(),
            playerState = state,
            onDismissQualityDialog = model::onDismissQualityDialog,
            onSelectQuality = model::onQualityChange,
            onShowQualityDialog = model::onShowQualityDialog,
            onShowSubtitleDialog = model::onShowSubtitleDialog,
            onDismissSubtitleDialog = model::onDismissSubtitleDialog,
            onResizeMode = model::onResizeModeChange,
            onNavigateBack = onNavigateBack,
            filmName = filmName,
            "0",
            "0",
            hideTrackControls = true
        )
    }
}
