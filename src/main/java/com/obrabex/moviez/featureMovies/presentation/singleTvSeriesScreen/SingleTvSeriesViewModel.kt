/*
 * Loads one series' details, its related series, its cast and the episodes of a season, and
 * exposes them all as a single TvSeriesUiState flow. The watch-list flag is exposed separately as
 * Compose state. The constructor starts four coroutines that run independently, and each writes
 * only its own fields through update, so the order in which they finish does not matter. Season 1
 * is requested once the details call ends, whether it succeeded or failed. Later season choices go
 * through onSeasonSelected. A download first records a DownloadEntity and then hands the stream to
 * the media download helper.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.data.local.entities.DownloadEntity
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.data.remote.dtos.credits.Cast
import com.obrabex.moviez.featureMovies.data.remote.dtos.episodes.Episode
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries.SingleTvSeriesResponse
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesDetailsRepository
import com.obrabex.moviez.featureMovies.domain.repository.LocalFilmsRepository
import com.obrabex.moviez.util.Result
import com.obrabex.moviez.util.startHlsDownloadWithResolution
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * selectedSeason starts at 1 to match the first load. overviewLoading starts true, and only the
 * details coroutine clears it, on either success or error.
 */
data class TvSeriesUiState(
    val tvSeries: SingleTvSeriesResponse? = null,
    val selectedSeason: Int = 1,
    val overviewLoading: Boolean = true,
    val overviewError: String? = null,
    val allSeasons: Int = 0,
    val allEpisodes: List<Episode> = emptyList(),
    val relatedTvSeries: List<TVSeries> = emptyList(),
    val cast: List<Cast> = emptyList(),
)

/**
 * A series' details, the episodes of the chosen season, cast and related series (tvSeriesId from
 * the route), its watch-list state and episode downloads.
 */
class SingleTvSeriesViewModel(
    private val singleTvSeriesDetailsRepository: GetTvSeriesDetailsRepository,
    private val localMoviesRepository: LocalFilmsRepository,
    private val movieDetailsRepository: GetMovieDetailsRepository,
    savedStateHandle: SavedStateHandle,
    private val prefsDataStore: PrefsDataStore,
) : ViewModel() {
    /**
     * A missing or non-numeric route argument gives id 0, and that id is still sent to every
     * repository call.
     */
    private val tvSeriesId = savedStateHandle.get<String>("tvSeriesId")?.toIntOrNull() ?: 0
    private val _tvSeriesUiState = MutableStateFlow(TvSeriesUiState())
    val tvSeriesUiState: StateFlow<TvSeriesUiState> = _tvSeriesUiState.asStateFlow()

    /** 1 while the series is on the watch list, else 0. */
    var tvSeriesSaved by mutableIntStateOf(0)
        private set

    init {
        viewModelScope.launch {
            when (val details = singleTvSeriesDetailsRepository.getTvSeriesDetails(tvSeriesId).first()) {
                is Result.Success -> _tvSeriesUiState.update {
                    // allSeasons is taken from numberOfSeasons, for example 3 for a three-season
                    // series.
                    it.copy(overviewLoading = false, tvSeries = details.data, allSeasons = details.data!!.numberOfSeasons)
                }
                is Result.Error -> _tvSeriesUiState.update { it.copy(overviewLoading = false, overviewError = details.message) }
            }
            // After the season count: the episode list's effect fills the season menu when the episodes change.
            loadSeason(1)
        }
        viewModelScope.launch {
            // Only the first emission is read. A result without data leaves the list empty instead
            // of setting an error.
            val related = singleTvSeriesDetailsRepository.getRelatedTvSeries(tvSeriesId).first().data?.results.orEmpty()
            _tvSeriesUiState.update { it.copy(relatedTvSeries = related) }
        }
        viewModelScope.launch {
            // Same pattern as the related list: a failed credits call gives an empty cast.
            val cast = singleTvSeriesDetailsRepository.getTvSeriesCredits(tvSeriesId).first().data?.cast.orEmpty()
            _tvSeriesUiState.update { it.copy(cast = cast) }
        }
        viewModelScope.launch {
            // This collection runs for the ViewModel's whole life, so tvSeriesSaved follows every
            // value the repository emits after a save or a delete.
            localMoviesRepository.tvSeriesExists(tvSeriesId).collect { tvSeriesSaved = it }
        }
    }

    private fun loadSeason(season: Int) {
        // The season is marked as selected before the fetch starts, so the guard below can tell
        // whether this request is still the current one.
        _tvSeriesUiState.update { it.copy(selectedSeason = season) }
        viewModelScope.launch {
            val episodes = singleTvSeriesDetailsRepository.getSeasonEpisodes(tvSeriesId, season).first().data?.episodes
            // Suppose season 3 is picked while season 2 is still loading. The season 2 result then
            // finds selectedSeason set to 3 and is dropped. A null episode list becomes empty.
            _tvSeriesUiState.update { if (it.selectedSeason == season) it.copy(allEpisodes = episodes.orEmpty()) else it }
        }
    }

    fun saveTvSeries(tvSeries: SingleTvSeriesResponse) {
        // The save is not awaited here; tvSeriesSaved changes only when tvSeriesExists emits
        // again.
        viewModelScope.launch { localMoviesRepository.saveTvSeries(tvSeries) }
    }

    fun deleteTvSeries(tvSeries: SingleTvSeriesResponse) {
        viewModelScope.launch { localMoviesRepository.deleteTvSeries(tvSeries) }
    }

    /** Takes the season's label, "Season 2", and loads that season's episodes. */
    fun onSeasonSelected(season: String) {
        // "Season 2" gives 2. A label whose last word is not a number, or one with no space such
        // as "Season2", is ignored.
        season.substringAfterLast(' ').toIntOrNull()?.let(::loadSeason)
    }

    /** Records the episode's download, then queues the stream's chosen quality. */
    fun startDownload(context: Context, quality: Int, mediaUrl: String, season: Int, episode: Int) {
        // Does nothing until the details have loaded, because the download's name, description and
        // poster all come from them.
        val tvSeries = _tvSeriesUiState.value.tvSeries ?: return
        viewModelScope.launch {
            // The entry is named like "Name S1E4". It falls back to the original name, then to an
            // empty name.
            movieDetailsRepository.addDownload(
                DownloadEntity(
                    name = "${tvSeries.name ?: tvSeries.originalName.orEmpty()} S${season}E$episode",
                    mediaUrl = mediaUrl,
                    description = tvSeries.overview.orEmpty(),
                    tmdbId = tvSeries.id.toString(),
                    imageUrl = tvSeries.posterPath.orEmpty(),
                )
            )
            // Runs only after addDownload returns, so the record exists before the download is
            // queued. quality is matched as an exact video height.
            startHlsDownloadWithResolution(context, mediaUrl, quality)
        }
    }
}
