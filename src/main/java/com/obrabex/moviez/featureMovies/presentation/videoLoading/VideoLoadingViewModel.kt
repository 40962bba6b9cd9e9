/*
 * Runs the screen shown while a video stream is being found. At construction it reads the
 * URL-decoded video URL and film name from the navigation arguments, parses the tmdb id, season
 * and episode from the URL, and loads the ad range and premium flag once from preferences. It
 * keeps watching the stored ad count and starts a one-minute countdown. All of these values merge
 * into one state flow. When the UI reports an m3u8 file, only the first report counts: it advances
 * the stored ad count and emits one navigate event carrying the playback details.
 */
package com.obrabex.moviez.featureMovies.presentation.videoLoading

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository
import com.obrabex.moviez.util.Logger
import com.obrabex.moviez.util.OneTimeEvents
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class VideoLoadingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getMovieDetailsRepository: GetMovieDetailsRepository,
    private val prefsDataStore: PrefsDataStore,
) : ViewModel() {

    /**
     * A default Channel has no buffer, so send suspends until the screen collects, and
     * receiveAsFlow hands each event to a single collector.
     */
    private val _oneTimeEvent: Channel<OneTimeEvents> = Channel()
    val oneTimeEvent: Flow<OneTimeEvents> = _oneTimeEvent.receiveAsFlow()

    private val _videoLoadingState = MutableStateFlow(VideoLoadingState())
    val videoLoadingState: StateFlow<VideoLoadingState> = _videoLoadingState.asStateFlow()

    /**
     * Starts at 60,000 ms and drops 1000 per tick, so it reaches exactly zero after 60 ticks.
     */
    private val _time = MutableStateFlow(1000L * 60L)
    val time = _time.asStateFlow()


    /**
     * setMovieInfo runs synchronously, while the three preference loaders run concurrently, so the
     * navigate string uses whatever ad values have arrived by then.
     */
    init {
        // A missing argument falls back to empty text, so every parsed number defaults to 0.
        val videoUrl = savedStateHandle.get<String>("videoUrl") ?: ""
        val url = URLDecoder.decode(videoUrl, StandardCharsets.UTF_8.toString())
        val filmName = savedStateHandle.get<String>("filmName") ?: ""
        setMovieInfo(filmName = filmName, videoUrl = url)
        getAdRangeCount()
        getPremiumInfo()
        observeCount()
        startTimer()
    }

    // Counts down one second at a time and pops back once the time is up.
    private fun startTimer() {
        viewModelScope.launch {
            if(_time.value > 0){
                delay(1000L)
                while (true) {
                    _time.update { it - 1000L }
                    // PopBackStack is sent only on the tick that lands exactly on zero, and the
                    // loop then stops.
                    if(_time.value == 0L) _oneTimeEvent.send(OneTimeEvents.PopBackStack)
                    if (_time.value <= 0L) break
                    delay(1000L)
                }
            }
        }
    }

    private fun getAdRangeCount() {
        viewModelScope.launch {
            // first() reads the stored value once and does not follow later changes.
            val adRangeCount = prefsDataStore.getTotalAdRange().first()
            Logger.d("Ad range count: $adRangeCount")
            _videoLoadingState.update { it.copy(adRangeCount = adRangeCount) }
        }
    }

    private fun getPremiumInfo() {
        viewModelScope.launch {
            val isPremium = prefsDataStore.isPremiumUser().first()
            _videoLoadingState.update { it.copy(isPremium = isPremium) }
        }
    }

    private fun observeCount() {
        viewModelScope.launch {
            // Keeps adCount in sync, including the value onSeeFilm writes back.
            prefsDataStore.getCount().collectLatest { count ->
                _videoLoadingState.update {
                    it.copy(adCount = count)
                }
            }
        }
    }

    private fun setMovieInfo(videoUrl: String, filmName: String) {
        val tmdbId = extractTmdbId(videoUrl) ?: 0
        val episode = extractEpisode(videoUrl) ?: 0
        val season = extractSeason(videoUrl) ?: 0
        _videoLoadingState.update {
            it.copy(
                filmName = filmName,
                filmId = tmdbId,
                episode = episode,
                season = season
            )
        }
    }


    fun onM3u8FileFound(m3u8File: String) {
        // Later reports are ignored, which keeps the count from advancing twice and prevents a
        // second navigation.
        if (videoLoadingState.value.m3u8File.isNotEmpty()) return
        _videoLoadingState.update { it.copy(m3u8File = m3u8File) }
        onSeeFilm()
        viewModelScope.launch {
            // The navigation argument joins the playback details with '#'.
            _oneTimeEvent.send(OneTimeEvents.Navigate("$m3u8File#${_videoLoadingState.value.filmId}#${_videoLoadingState.value.season}#${_videoLoadingState.value.episode}#${_videoLoadingState.value.adCount}#${_videoLoadingState.value.filmName}#${_videoLoadingState.value.adRangeCount}"))
        }
    }

    /**
     * Cycles the stored count from 0 to adRangeCount: with adRangeCount 3, an adCount of 2 stores
     * 3, and an adCount of 3 gives 4 > 3, which resets it to 0.
     */
    fun onSeeFilm()  {
        viewModelScope.launch {
            val newCount = videoLoadingState.value.adCount + 1
            if (newCount > videoLoadingState.value.adRangeCount) {
                prefsDataStore.setCount(0)
            } else {
                prefsDataStore.setCount(newCount)
            }
        }
    }

}

/**
 * Takes the first match only, so "a?tmdb=550&x" gives 550, while digits that overflow Int give
 * null.
 */
fun extractTmdbId(url: String): Int? {
    val regex = Regex("tmdb=(\\d+)")
    return regex.find(url)?.groupValues?.get(1)?.toIntOrNull()
}

fun extractSeason(url: String): Int? {
    val regex = Regex("season=(\\d+)")
    return regex.find(url)?.groupValues?.get(1)?.toIntOrNull()
}

fun extractEpisode(url: String): Int? {
    val regex = Regex("episode=(\\d+)")
    return regex.find(url)?.groupValues?.get(1)?.toIntOrNull()
}
