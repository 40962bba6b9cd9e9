/*
 * Plays a video with Media3 ExoPlayer inside Compose. VideoPlayerScreen asks the view model to
 * build the player, keeps the screen awake, pauses and resumes playback with the lifecycle, and
 * releases the player when it leaves composition. ExoPlayerView hosts a PlayerView and lays a top
 * bar, a loading spinner and the quality and subtitle dialogs over it. Quality and subtitle
 * choices are applied by rebuilding the player's trackSelectionParameters. Dialog visibility,
 * selected quality and resize mode live in the view model and come back as VideoPlayerState.
 * rememberPlayerState mirrors the player's playback state into Compose so buffering can show a
 * spinner.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import android.app.Activity
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Hd
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import android.graphics.Color as AndroidColor

/**
 * Draws nothing until the view model's exoPlayer flow holds a player. From then on, this
 * composable owns that player's lifecycle: it pauses and resumes it and releases it on dispose.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayerScreen(
    videoPlayerViewModel: VideoPlayerViewModel = hiltViewModel(),
    videoUrl: String,
    filmId: String,
    season: String,
    episode: String,
    activity: Activity?,
    filmName: String,
    onNavigateBack: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The player is nullable. While it is null, the lifecycle observer below only sets nothing and
    // no player view is drawn.
    val exoPlayer = videoPlayerViewModel.exoPlayer.collectAsState().value
    val qualities = videoPlayerViewModel.videoQualities
    val context = LocalContext.current
    val playerState = videoPlayerViewModel.videoPlayerState.collectAsState().value

    // Keyed on Unit, so this runs once when the screen enters composition and cleans up once when
    // it leaves.
    DisposableEffect(Unit) {
        val window = activity?.window
        // Remember whether the screen was already kept on, so it is only cleared if it was added here
        val keepScreenOnFlag = window
            ?.attributes
            ?.flags
            ?.and(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            // The masked flags are 0 only when keep-screen-on was not set before. If there is no
            // activity window, the value is null, so nothing was added and nothing is cleared.
            if (keepScreenOnFlag == 0) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    // Runs once per entry into composition. A later change of videoUrl, season or episode while
    // the screen stays composed does not call initExoplayer again.
    LaunchedEffect(Unit) {
        videoPlayerViewModel.initExoplayer(
            context = context,
            videoUrl = videoUrl,
            filmId = filmId,
            season = season,
            episode = episode,
        )
    }

    // Keyed on exoPlayer. When the flow moves from null to a player, the no-op disposal for null
    // runs and an observer is attached for the real player. When a new player instance arrives,
    // the previous one is stopped and released here.
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Adding the observer replays lifecycle events up to the current state. If the
                // screen is already resumed, ON_RESUME fires at once and playback starts without
                // any other call.
                Lifecycle.Event.ON_PAUSE -> {
                    exoPlayer?.playWhenReady = false
                }

                Lifecycle.Event.ON_RESUME -> {
                    exoPlayer?.playWhenReady = true
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Stop comes first, then release frees the decoders and other resources. A released
            // player cannot be used again.
            exoPlayer?.stop()
            exoPlayer?.playWhenReady = false
            exoPlayer?.release()
        }
    }

    exoPlayer?.let { player ->
        ExoPlayerView(
            exoPlayer = player,
            qualities = qualities,
            playerState = playerState,
            onResizeMode = videoPlayerViewModel::onResizeModeChange,
            onShowQualityDialog = videoPlayerViewModel::onShowQualityDialog,
            onSelectQuality = videoPlayerViewModel::onQualityChange,
            onDismissQualityDialog = videoPlayerViewModel::onDismissQualityDialog,
            onShowSubtitleDialog = videoPlayerViewModel::onShowSubtitleDialog,
            onDismissSubtitleDialog = videoPlayerViewModel::onDismissSubtitleDialog,
            onNavigateBack = onNavigateBack,
            filmName = filmName,
            season = season,
            episode = episode,
        )
    }
}

/**
 * Draws the player surface and its overlay. All dialog and resize state comes in through
 * playerState, and user actions go out through the callbacks. hideTrackControls removes the
 * quality and subtitle buttons but keeps back and resize.
 */
@OptIn(UnstableApi::class)
@Composable
fun ExoPlayerView(
    exoPlayer: ExoPlayer,
    qualities: List<Pair<Int, String>>,
    playerState: VideoPlayerState,
    onDismissQualityDialog: () -> Unit,
    onSelectQuality: (quality: Int) -> Unit,
    onShowQualityDialog: () -> Unit,
    onShowSubtitleDialog: () -> Unit,
    onDismissSubtitleDialog: () -> Unit,
    onResizeMode: () -> Unit,
    onNavigateBack: () -> Unit,
    filmName: String,
    season: String,
    episode: String,
    hideTrackControls: Boolean = false,
) {
    val context = LocalContext.current

    // Mirrors the PlayerView controller visibility so the Compose top bar appears and hides
    // together with the built-in controls.
    val controllerVisible = rememberSaveable {
        mutableStateOf(false)
    }

    // The quality choice is reported to the view model and is also written straight into the
    // player, then the dialog is closed.
    if (playerState.showQualityDialog) {
        TrackSelectionDialog(
            qualities = qualities,
            onDismiss = onDismissQualityDialog,
            onTrackSelected = { selectedQuality ->
                onSelectQuality(selectedQuality)
                val trackSelectionParametersBuilder =
                    exoPlayer.trackSelectionParameters.buildUpon()
                if (selectedQuality == 0) {
                    // A quality of 0 removes the size cap, so adaptive selection may choose any
                    // resolution.
                    trackSelectionParametersBuilder.setMaxVideoSize(
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                    )
                } else {
                    // Any other value caps only the height in pixels. For example, 720 allows
                    // tracks up to 720 px tall at any width.
                    trackSelectionParametersBuilder.setMaxVideoSize(
                        Integer.MAX_VALUE,
                        selectedQuality,
                    )
                }
                exoPlayer.trackSelectionParameters = trackSelectionParametersBuilder.build()
                onDismissQualityDialog()
            },
            selectedQuality = playerState.selectedQuality,
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {

        // The factory runs once for the lifetime of the view, so the player, controller settings
        // and subtitle style are fixed there. The update block reruns on recomposition, and only
        // resizeMode is kept in sync through it.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    player = exoPlayer
                    useController = true
                    resizeMode = playerState.resizeMode
                    // The controller hides after 3000 ms without interaction. With auto-show on,
                    // it also appears by itself, for example when playback ends or is paused.
                    controllerShowTimeoutMs = 3000
                    controllerAutoShow = true
                    setControllerVisibilityListener(
                        PlayerView.ControllerVisibilityListener { visibility ->
                            controllerVisible.value = visibility == View.VISIBLE
                        },
                    )
                    // subtitleView may be null, in which case no styling is applied. Otherwise
                    // captions are white at a fixed 16sp with no background, a black outline, and
                    // sit 15% of the view height above the bottom.
                    subtitleView?.apply {
                        setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        setStyle(
                            CaptionStyleCompat(
                                AndroidColor.WHITE,
                                AndroidColor.TRANSPARENT,
                                AndroidColor.TRANSPARENT,
                                CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                                AndroidColor.BLACK,
                                Typeface.DEFAULT,
                            ),
                        )
                        setBottomPaddingFraction(0.15f)
                        // Styles and font sizes embedded in the subtitle file are ignored, so the
                        // style set above always applies.
                        setApplyEmbeddedStyles(false)
                        setApplyEmbeddedFontSizes(false)
                    }
                }
            },
            modifier = Modifier
                .fillMaxSize(),
            update = {
                it.resizeMode = playerState.resizeMode
            },
        )


        // The spinner shows while ExoPlayer reports buffering or while the view model reports
        // loading, whichever is true.
        val playbackState by rememberPlayerState(exoPlayer)
        if (playbackState == Player.STATE_BUFFERING || playerState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        }

        // The top bar is shown only while the controller is visible, driven by the listener set in
        // the factory.
        if (controllerVisible.value) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(
                        onClick = onNavigateBack,
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = filmName,
                        style = MaterialTheme.typography.bodyLarge,
                        color = Color.White,
                    )
                    Spacer(Modifier.width(8.dp))
                    // The label needs both values to differ from the string "0". For example,
                    // season "2" with episode "0" shows no label.
                    if (season != "0" && episode != "0") {
                        Text(
                            text = " S$season  E$episode",
                            style = MaterialTheme.typography.bodyMedium,
                            color = Color.White,
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (!hideTrackControls) {
                        IconButton(
                            onClick = onShowQualityDialog,
                        ) {
                            Icon(
                                imageVector = Icons.Default.Hd,
                                contentDescription = null,
                                tint = Color.White,
                            )
                        }

                        IconButton(
                            onClick = onShowSubtitleDialog,
                        ) {
                            Icon(
                                imageVector = Icons.Default.Subtitles,
                                contentDescription = null,
                                tint = Color.White,
                            )
                        }
                    }
                    IconButton(
                        onClick = onResizeMode,
                    ) {
                        Icon(
                            imageVector = Icons.Default.AspectRatio,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                }
            }
        }
    }

    // Always composed so the subtitle track list stays remembered. It draws only when show is
    // true.
    SubtitleSelectionDialog(
        player = exoPlayer,
        onDismiss = onDismissSubtitleDialog,
        show = playerState.showSubtitlesDialog,
    )
}

/**
 * Lists the player's supported text tracks plus an "Off" choice. A choice changes the player's
 * track selection directly and then closes the dialog.
 */
@OptIn(UnstableApi::class)
@Composable
fun SubtitleSelectionDialog(player: ExoPlayer, show: Boolean, onDismiss: () -> Unit) {
    // currentTracks is not Compose state, so the list is only rebuilt when this composable
    // recomposes for another reason and the Tracks object has changed.
    val trackGroups = player.currentTracks.let { tracks ->
        remember(tracks) {
            player.currentTracks.groups.filter {
                // Only text groups the device can render are kept. Each is unwrapped to the media
                // track group that TrackSelectionOverride expects.
                it.type == C.TRACK_TYPE_TEXT && it.isSupported
            }.map { it.mediaTrackGroup }
        }
    }

    if (show) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            title = {
                Text("Subtitles")
            },
            text = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                ) {
                    // "Off" disables the whole text track type rather than clearing an override. A
                    // later pick re-enables it.
                    DialogOption("Off") {
                        player.trackSelectionParameters =
                            player.trackSelectionParameters.buildUpon()
                                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                                .build()
                        onDismiss()
                    }
                    // The name comes from the first format's label in each group, or "Unknown"
                    // when it has no label.
                    trackGroups.forEach { group ->
                        val trackName = group.getFormat(0).label ?: "Unknown"

                        // Re-enables text tracks and selects track 0 of the chosen group.
                        // setOverrideForType replaces any earlier text override, so only one
                        // subtitle group is forced at a time.
                        DialogOption(trackName) {
                            player.trackSelectionParameters =
                                player.trackSelectionParameters.buildUpon()
                                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                    .setOverrideForType(
                                        TrackSelectionOverride(group, 0),
                                    )
                                    .build()
                            onDismiss()
                        }
                    }
                }
            },
        )
    }
}

/**
 * Padding is applied after clickable, so the whole padded row, not just the text, responds to
 * taps.
 */
@Composable
private fun DialogOption(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
    )
}

/**
 * Shows TrackSelectionContent in a card inside a plain dialog. Tapping outside or pressing back
 * calls onDismiss without a selection.
 */
@Composable
fun TrackSelectionDialog(
    qualities: List<Pair<Int, String>>,
    onDismiss: () -> Unit,
    onTrackSelected: (Int) -> Unit,
    selectedQuality: Int,
) {
    Dialog(onDismissRequest = onDismiss) {
        Card {
            TrackSelectionContent(qualities, onTrackSelected, selectedQuality)
        }
    }
}

/**
 * Seeds the state with the player's current playback state so the first frame is correct. A
 * listener then keeps it updated on every state change.
 */
@Composable
fun rememberPlayerState(player: Player): MutableState<Int> {
    val state = remember { mutableIntStateOf(player.playbackState) }

    // Keyed on player, so a new player instance gets its own listener and the old one is detached.
    DisposableEffect(player) {
        val listener =
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    state.intValue = playbackState
                }
            }

        player.addListener(listener)

        // Removing the listener on dispose stops a player that is kept or released elsewhere from
        // writing into state that is no longer shown.
        onDispose {
            player.removeListener(listener)
        }
    }
    return state
}
