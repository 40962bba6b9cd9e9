/*
 * Loads one movie's details, credits and related list in parallel, using the id from the route,
 * and follows whether the movie is saved locally. Each request writes its own fields into one
 * shared UI state. Save, delete and download all act on the already loaded details through the
 * repositories.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.data.local.entities.DownloadEntity
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.credits.Cast
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository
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
 * loading starts true and is cleared only by the details request. Cast and related movies stay
 * empty if their requests fail.
 */
data class MovieScreenUiState(
    val loading: Boolean = true,
    val overViewError: String? = null,
    val movieDetails: SingleMovieResponseDto? = null,
    val cast: List<Cast> = emptyList(),
    val relatedMovies: List<Movie> = emptyList(),
)

/** A movie's details, cast and related movies (movieId from the route), its watch-list state and download. */
class SingleMovieViewModel(
    private val movieDetailsRepository: GetMovieDetailsRepository,
    private val localMoviesRepository: LocalFilmsRepository,
    savedStateHandle: SavedStateHandle,
    private val prefsDataStore: PrefsDataStore,
) : ViewModel() {
    private val _movieScreenUiState = MutableStateFlow(MovieScreenUiState())
    val movieScreenUiState: StateFlow<MovieScreenUiState> = _movieScreenUiState.asStateFlow()

    /**
     * Holds the Int that movieExists emits, as Compose state.
     */
    private val _existInDb = mutableIntStateOf(0)
    val existInDb: State<Int> = _existInDb

    init {
        // The route value is a string. If it is missing or non-numeric, for example "abc", it
        // becomes 0, and all four requests still go out with 0.
        val movieId = savedStateHandle.get<String>("movieId")?.toIntOrNull() ?: 0
        // The four launches run independently and can finish in any order. update applies each
        // copy atomically, so one result doesn't overwrite fields another has just set.
        viewModelScope.launch {
            // Takes only the first emission of the details flow.
            when (val details = movieDetailsRepository.getMovieDetails(movieId).first()) {
                is Result.Success -> _movieScreenUiState.update { it.copy(loading = false, movieDetails = details.data) }
                is Result.Error -> _movieScreenUiState.update { it.copy(loading = false, overViewError = details.message) }
            }
        }
        viewModelScope.launch {
            // When the result carries no data, cast becomes an empty list and no error is shown.
            val cast = movieDetailsRepository.getMovieCredits(movieId).first().data?.cast.orEmpty()
            _movieScreenUiState.update { it.copy(cast = cast) }
        }
        viewModelScope.launch {
            val related = movieDetailsRepository.getRelatedMovies(movieId).first().data?.results.orEmpty()
            _movieScreenUiState.update { it.copy(relatedMovies = related) }
        }
        viewModelScope.launch {
            // Collects until the view model is cleared, so each save or delete updates existInDb.
            localMoviesRepository.movieExists(movieId).collect { _existInDb.intValue = it }
        }
    }

    /**
     * Fire-and-forget: existInDb changes through the collector above, not here.
     */
    fun saveMovie(movie: SingleMovieResponseDto) {
        viewModelScope.launch { localMoviesRepository.saveMovie(movie) }
    }

    fun delete(movie: SingleMovieResponseDto) {
        viewModelScope.launch { localMoviesRepository.deleteMovie(movie) }
    }

    /** Records the download, then queues the stream's chosen quality. */
    fun startDownload(context: Context, quality: Int, url: String) {
        // Does nothing until the details have loaded.
        val movie = _movieScreenUiState.value.movieDetails ?: return
        viewModelScope.launch {
            // The record is written before the download is queued. The name falls back to
            // originalTitle, then to an empty string.
            movieDetailsRepository.addDownload(
                DownloadEntity(
                    name = movie.title ?: movie.originalTitle ?: "",
                    mediaUrl = url,
                    description = movie.overview.orEmpty(),
                    tmdbId = movie.id.toString(),
                    imageUrl = movie.posterPath.orEmpty(),
                )
            )
            startHlsDownloadWithResolution(context, url, quality)
        }
    }
}
