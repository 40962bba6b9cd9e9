/*
 * Exposes the saved movies and saved series from the local repository as state flows for the
 * watch-list screen.
 */
package com.obrabex.moviez.featureMovies.presentation.savedFilms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureMovies.data.local.entities.MovieEntity
import com.obrabex.moviez.featureMovies.data.local.entities.TvSeriesEntity
import com.obrabex.moviez.featureMovies.domain.repository.LocalFilmsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The watch list, following every save and delete. */
class SavedFilmsViewModel(localMoviesRepository: LocalFilmsRepository) : ViewModel() {
    /**
     * Starts as an empty list. WhileSubscribed(5000) keeps the repository flow collected for five
     * seconds after the last subscriber leaves, so a short gap doesn't restart it. The series flow
     * below works the same way.
     */
    val savedMovies: StateFlow<List<MovieEntity>> = localMoviesRepository.getSavedMovies()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val savedTvSeries: StateFlow<List<TvSeriesEntity>> = localMoviesRepository.getSavedTvSeries()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
}
