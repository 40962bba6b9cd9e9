/*
 * Declares movie search by query text, which yields a Flow of Result holding the matching
 * SearchResult list.
 */
package com.obrabex.moviez.featureMovies.domain.repository

import com.obrabex.moviez.featureMovies.data.remote.dtos.searchResponse.SearchResult
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.flow.Flow

interface SearchMovieRepository {
    suspend fun searchMovie(searchQuery: String): Flow<Result<List<SearchResult>>>
}
