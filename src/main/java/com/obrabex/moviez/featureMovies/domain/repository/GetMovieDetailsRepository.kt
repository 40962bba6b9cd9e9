/*
 * Declares movie detail operations. Details, related movies and credits are looked up remotely by
 * movie id, and each comes back as a Flow of Result. The rest list subtitles and manage local
 * DownloadEntity records, which can be added, observed and deleted by media URL.
 */
package com.obrabex.moviez.featureMovies.domain.repository

import com.obrabex.moviez.featureMovies.data.local.entities.DownloadEntity
import com.obrabex.moviez.featureMovies.data.remote.dtos.MoviesResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.credits.CreditResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.subtitles.SubtitleInfo
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.flow.Flow

interface GetMovieDetailsRepository {

    suspend fun getMovieDetails(movieId: Int): Flow<Result<SingleMovieResponseDto>>
    suspend fun getRelatedMovies(movieId: Int): Flow<Result<MoviesResponseDto>>
    suspend fun getMovieCredits(movieId: Int): Flow<Result<CreditResponseDto>>
    /**
     * Returns a plain List rather than a Result-wrapped Flow; season and episode may be omitted.
     */
    suspend fun getSubtitles(imdbId: Int, season: Int? = null, episode: Int? = null): List<SubtitleInfo>
    suspend fun addDownload(downloadEntity: DownloadEntity)
    fun getAllDownloads(): Flow<List<DownloadEntity>>
    suspend fun deleteByMediaUrl(url: String)
}
