package com.obrabex.moviez.featureMovies.presentation.searchScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrabex.moviez.featureMovies.data.remote.dtos.searchResponse.SearchResult
import com.obrabex.moviez.featureMovies.domain.repository.SearchMovieRepository
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

data class SearchScreenUiState(
    val loading: Boolean = false,
    val movies: List<SearchResult> = emptyList(),
    val error: String? = null,
)

/** Searches on every keystroke; a newer query cancels the one before. A blank query asks nothing. */
class SearchViewModel(private val searchMovieRepository: SearchMovieRepository) : ViewModel() {
    private val _searchScreenUiState = MutableStateFlow(SearchScreenUiState())
    val searchScreenUiState: StateFlow<SearchScreenUiState> = _searchScreenUiState.asStateFlow()
    private var search: Job? = null

    fun searchMovie(query: String) {
        search?.cancel()
        if (query.isBlank()) {
            _searchScreenUiState.value = SearchScreenUiState()
            return
        }
        _searchScreenUiState.value = _searchScreenUiState.value.copy(loading = true, error = null)
        search = viewModelScope.launch {
            _searchScreenUiState.value = when (val result = searchMovieRepository.searchMovie(query).first()) {
                // A multi search may list one id as both a movie and a series; the list is keyed by id.
                is Result.Success -> SearchScreenUiState(movies = result.data!!.distinctBy { it.id })
                is Result.Error -> SearchScreenUiState(error = result.message)
            }
        }
    }
}
