package com.obrabex.moviez.featureMovies.presentation.filterScreen

import androidx.lifecycle.ViewModel
import com.obrabex.moviez.util.movieGenres
import com.obrabex.moviez.util.tvSeriesGenres
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The filter's choices: film type ("Movies" or "TV Series"), category and genre. */
class FilterScreenViewModel @Inject constructor() : ViewModel() {
    private val _type = MutableStateFlow(MOVIES)
    val type: StateFlow<String> = _type.asStateFlow()
    private val _category = MutableStateFlow("Trending")
    val category: StateFlow<String> = _category.asStateFlow()
    private val _genre = MutableStateFlow("")
    val genre: StateFlow<String> = _genre.asStateFlow()

    /** TV series have no top-rated list. */
    fun categories(type: String) =
        if (type == MOVIES) listOf("Trending", "Popular", "Top Rated", "Latest") else listOf("Trending", "Popular", "Latest")

    fun genres(type: String) = (if (type == MOVIES) movieGenres else tvSeriesGenres).values.toList()

    /** A new type keeps the category and genre only where that type has them too. */
    fun onTypeSelected(type: String) {
        _type.value = type
        if (_category.value !in categories(type)) _category.value = "Trending"
        if (_genre.value !in genres(type)) _genre.value = ""
    }

    fun onCategorySelected(category: String) {
        _category.value = category
    }

    fun onGenreSelected(genre: String) {
        _genre.value = genre
    }

    companion object {
        const val MOVIES = "Movies"
        const val TV_SERIES = "TV Series"
    }
}
