/*
 * Loads subtitle entries for a film or episode from the repository, builds an ExoPlayer whose
 * media item carries them, and publishes the player and a screen state through StateFlows.
 * initExoplayer starts a coroutine that raises the loading flag, fetches subtitles, then calls
 * createPlayerWithMediaItems. That method clears the flag and stores the player built by
 * exoplayerWithSubtitles. A listener on that player refills videoQualities with distinct video
 * heights whenever the tracks change. The other methods only edit VideoPlayerState fields: resize
 * mode, selected quality and dialog visibility.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.annotation.OptIn
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.text.SubtitleDecoderFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.extractor.text.SubtitleDecoder
import androidx.media3.ui.AspectRatioFrameLayout
import com.obrabex.moviez.featureMovies.data.remote.dtos.subtitles.SubtitleInfo
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository
import com.obrabex.moviez.util.Logger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VideoPlayerViewModel @Inject constructor(
    private val movieDetailsRepository: GetMovieDetailsRepository
) : ViewModel() {

    /**
     * Null until the first player is built; each initExoplayer call replaces it with a newly built
     * player.
     */
    private val _exoPlayer: MutableStateFlow<ExoPlayer?> = MutableStateFlow(null)
    val exoPlayer: StateFlow<ExoPlayer?> = _exoPlayer

    /**
     * Pairs of pixel height and label, seeded with (0, "Auto") on every track change; a Compose
     * snapshot list, so readers in composition see edits.
     */
    val videoQualities = mutableStateListOf<Pair<Int, String>>()

    private val _videoPlayerState = MutableStateFlow(VideoPlayerState())
    val videoPlayerState: StateFlow<VideoPlayerState> = _videoPlayerState.asStateFlow()

    fun initExoplayer(
        context: Context,
        videoUrl: String,
        filmId: String,
        season: String,
        episode: String
    ) {
        // "0" means none, so a film passed as "0"/"0" gives null/null, while "2"/"5" gives season
        // 2, episode 5. Any other non-numeric text makes toInt throw NumberFormatException before
        // the coroutine starts.
        val filmSeason = if (season == "0") null else season.toInt()
        val filmEpisode = if (episode == "0") null else episode.toInt()

        viewModelScope.launch {
                _videoPlayerState.update {
                    it.copy(isLoading = true)
                }

            // Suspends until the repository returns; if it throws, the coroutine ends with
            // isLoading still true and no player is created.
            val subtitleList = movieDetailsRepository.getSubtitles(
                filmId.toInt(),
                filmSeason,
                filmEpisode
            )
            createPlayerWithMediaItems(context, videoUrl, subtitleList)
        }
    }

    @OptIn(UnstableApi::class)
    private fun createPlayerWithMediaItems(
        context: Context,
        videoUrl: String,
        subtitleList: List<SubtitleInfo>
    ) {
        // Loading is cleared before the player exists; the player reaches _exoPlayer in the
        // coroutine launched just below.
        _videoPlayerState.update {
            it.copy(isLoading = false)
        }
        Logger.d("videoUrl: $videoUrl")

        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the player is built there and that thread
            // becomes its application thread.
            _exoPlayer.update {
                exoplayerWithSubtitles(context, videoUrl, subtitleList)
            }
        }
    }

    @OptIn(UnstableApi::class)
    fun exoplayerWithSubtitles(
        context: Context,
        videoUrl: String,
        subtitleList: List<SubtitleInfo>
    ): ExoPlayer {

        // Text renderer whose decoder factory delegates to the default one
        val renderersFactory = object : DefaultRenderersFactory(context) {
            // Supplies exactly one TextRenderer, whose decoder factory forwards both
            // supportsFormat and createDecoder to SubtitleDecoderFactory.DEFAULT.
            override fun buildTextRenderers(
                context: Context,
                output: TextOutput,
                outputLooper: Looper,
                extensionRendererMode: Int,
                out: ArrayList<Renderer>
            ) {
                out += TextRenderer(
                    output,
                    outputLooper,
                    object : SubtitleDecoderFactory {
                        override fun supportsFormat(format: Format): Boolean =
                            SubtitleDecoderFactory.DEFAULT.supportsFormat(format)

                        override fun createDecoder(format: Format): SubtitleDecoder =
                            SubtitleDecoderFactory.DEFAULT.createDecoder(format)
                    }
                )
            }
        }

        val exoPlayer =
            ExoPlayer.Builder(context)
                .setRenderersFactory(renderersFactory)
                .build()

        // Formats other than srt, sub, vtt and ssa get a null MIME type, so no type is set for
        // them. A sub file is text in a format no decoder here reads, so it is marked as such.
        val mediaSubtitles = subtitleList.map { subtitle ->
            val mimeTypes = when (subtitle.format.lowercase()) {
                "srt" -> MimeTypes.APPLICATION_SUBRIP
                "sub" -> MimeTypes.TEXT_UNKNOWN
                "vtt" -> MimeTypes.TEXT_VTT
                "ssa" -> MimeTypes.TEXT_SSA
                else -> null
            }
            // Hearing-impaired subtitles carry the caption role; all others get no role flags.
            val roleFlags =
                if (subtitle.isHearingImpaired) C.ROLE_FLAG_CAPTION else 0
            // The URL and label come straight from SubtitleInfo, and every entry receives
            // SELECTION_FLAG_DEFAULT.
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.url))
                .setMimeType(mimeTypes)
                .setLanguage(subtitle.language)
                .setLabel(subtitle.display)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .setRoleFlags(roleFlags)
                .build()
        }

        // The subtitles are attached as side-loaded tracks of the same item as the video URI.
        val mediaItem = MediaItem.Builder()
            .setSubtitleConfigurations(mediaSubtitles)
            .setUri(Uri.parse(videoUrl))
            .build()

        // prepare starts loading the item, and playWhenReady makes playback begin as soon as
        // enough is buffered.
        exoPlayer.apply {
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = true
            addListener(object : Player.Listener {
                    override fun onTracksChanged(tracks: Tracks) {
                        super.onTracksChanged(tracks)
                        // Cleared and re-seeded on each call, so the list holds only the current
                        // tracks. For example, video formats with heights 1080, 720 and 720 give
                        // Auto, 1080p, 720p.
                        videoQualities.clear()
                        videoQualities.add(
                            0 to "Auto"
                        )
                        for (index in tracks.groups.indices) {
                            val group = tracks.groups[index]
                            // Only video groups are read; audio and text groups add no entries.
                            if (group.type == C.TRACK_TYPE_VIDEO) {
                                for (i in 0 until group.mediaTrackGroup.length) {
                                    val format = group.mediaTrackGroup.getFormat(i)
                                    val quality = format.height
                                    // Keeps one entry per height. A format with an unknown height
                                    // reports Format.NO_VALUE and is listed under that value.
                                    if (videoQualities.none { it.first == quality }) {
                                        videoQualities.add(
                                            quality to "${quality}p"
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
        }
        return exoPlayer
    }

    // Cycles FIT -> FILL -> ZOOM -> FIT
    fun onResizeModeChange() {
        // Reads videoPlayerState.value rather than the lambda's state. Any mode other than FIT or
        // FILL, ZOOM included, maps back to FIT.
        _videoPlayerState.update {
            it.copy(
                resizeMode = when (videoPlayerState.value.resizeMode) {
                    AspectRatioFrameLayout.RESIZE_MODE_FIT -> {
                        AspectRatioFrameLayout.RESIZE_MODE_FILL
                    }

                    AspectRatioFrameLayout.RESIZE_MODE_FILL -> {
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    }

                    else -> {
                        AspectRatioFrameLayout.RESIZE_MODE_FIT
                    }
                }
            )
        }
    }

    /**
     * Leaves selectedQuality and the other fields unchanged.
     */
    fun onDismissQualityDialog() {
        _videoPlayerState.update { state ->
            state.copy(showQualityDialog = false)
        }
    }

    /**
     * Sets the flag to true; calling it again while the dialog is shown changes nothing.
     */
    fun onShowQualityDialog() {
        _videoPlayerState.update { state ->
            state.copy(showQualityDialog = true)
        }
    }

    /**
     * Stores the height chosen from videoQualities, where 0 stands for "Auto". Only the state
     * changes here; this method makes no call on the player.
     */
    fun onQualityChange(quality: Int) {
        _videoPlayerState.update { state ->
            state.copy(selectedQuality = quality)
        }
    }

    /**
     * Toggles the flag rather than setting it, so a second call while the dialog is shown hides
     * it.
     */
    fun onShowSubtitleDialog() {
        _videoPlayerState.update { state ->
            state.copy(showSubtitlesDialog = !videoPlayerState.value.showSubtitlesDialog)
        }
    }

    /**
     * Unlike onShowSubtitleDialog, this always sets the flag to false.
     */
    fun onDismissSubtitleDialog() {
        _videoPlayerState.update { state ->
            state.copy(showSubtitlesDialog = false)
        }
    }
}
