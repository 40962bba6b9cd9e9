/*
 * Serves a movie's details page: TMDB details, related movies and credits, subtitles from the
 * app's backend, and download records in the local database. Each TMDB call first waits for the
 * stored key through tmdbToken inside the safeApiCall block, then wraps the single result in a
 * flow that emits it once. Download calls go straight to the database's download DAO.
 */
package com.obrabex.moviez.featureMovies.data.remote.repository

import com.obrabex.moviez.featureAuthentication.data.MoviezApi
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureMovies.data.local.FilmDatabase
import com.obrabex.moviez.featureMovies.data.local.entities.DownloadEntity
import com.obrabex.moviez.featureMovies.data.remote.TMDBApi
import com.obrabex.moviez.featureMovies.data.remote.dtos.subtitles.SubtitleInfo
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository
import com.obrabex.moviez.util.safeApiCall
import kotlinx.coroutines.flow.flowOf

class GetMovieDetailsRepositoryImpl(
    private val tmdbApi: TMDBApi,
    private val prefsDataStore: PrefsDataStore,
    private val filmDatabase: FilmDatabase,
    private val moviezApi: MoviezApi,
) : GetMovieDetailsRepository {
    /**
     * The request runs when this suspend function is called, not when the flow is collected.
     * flowOf only receives the finished result.
     */
    override suspend fun getMovieDetails(movieId: Int) =
        flowOf(safeApiCall { tmdbApi.getMovieDetails(movieId, prefsDataStore.tmdbToken()) })

    override suspend fun getRelatedMovies(movieId: Int) =
        flowOf(safeApiCall { tmdbApi.getRelatedMovies(movieId, prefsDataStore.tmdbToken()) })

    override suspend fun getMovieCredits(movieId: Int) =
        flowOf(safeApiCall { tmdbApi.getMovieCredits(movieId, prefsDataStore.tmdbToken()) })

    /** The id is the TMDB id; the app's backend finds the subtitles. Any failure gives none. */
    override suspend fun getSubtitles(imdbId: Int, season: Int?, episode: Int?): List<SubtitleInfo> =
        safeApiCall { moviezApi.getSubtitles(imdbId, season, episode) }.data ?: emptyList()

    /**
     * Writes one download record. What happens to an existing record with the same key is left to
     * the DAO.
     */
    override suspend fun addDownload(downloadEntity: DownloadEntity) =
        filmDatabase.downloadDao().insertDownload(downloadEntity)

    /**
     * Not suspend: it returns the DAO's query result as is.
     */
    override fun getAllDownloads() = filmDatabase.downloadDao().getDownloads()

    /**
     * Removes the download records whose media URL equals url.
     */
    override suspend fun deleteByMediaUrl(url: String) = filmDatabase.downloadDao().deleteByUrl(url)
}
