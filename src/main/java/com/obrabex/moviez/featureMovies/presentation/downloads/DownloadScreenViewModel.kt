/*
 * Builds the download screen's list by re-reading the media3 DownloadManager index once per second
 * and joining each download to the repository's saved film entry by media URL. The result is
 * exposed as a StateFlow. Pending downloads are resumed once, when the ViewModel is created.
 * Deleting removes the download first and then the saved entry.
 */
package com.obrabex.moviez.featureMovies.presentation.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.offline.DownloadManager
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DownloadScreenViewModel @Inject constructor(
    private val movieDetailsRepository: GetMovieDetailsRepository,
    val downloadManager: DownloadManager
) : ViewModel() {

    /**
     * Stays hot for 5 seconds after the last collector leaves, so a short configuration change
     * does not restart the repository query. It starts as an empty list.
     */
    private val downloadedFilms = movieDetailsRepository.getAllDownloads()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = listOf()
        )

    init {
        downloadManager.resumeDownloads()
    }

    /**
     * Emits a tick immediately and then every second, forever. The ticks carry no data; they only
     * make combine re-read the download index, which is not observed directly.
     */
    private val downloadManagerUpdates = flow {
        while (true) {
            emit(Unit)
            delay(1000) // Polling interval
        }
    }

    val downloads: StateFlow<List<DownloadInfo>> =
        downloadedFilms.combine(downloadManagerUpdates) { downloadEntities, _ ->
            val downloadCursor = downloadManager.downloadIndex.getDownloads()
            val downloadList = mutableListOf<DownloadInfo>()
            while (downloadCursor.moveToNext()) {
                val download = downloadCursor.download
                val downloadEntity =
                    downloadEntities.find { downloadEntity -> downloadEntity.mediaUrl == download.request.uri.toString() }
                downloadList.add(
                    DownloadInfo(
                        id = download.request.id,
                        name = downloadEntity?.name.orEmpty(),
                        state = download.state,
                        bytesDownloaded = download.bytesDownloaded,
                        contentLength = download.contentLength,
                        failureReason = download.failureReason.toString(),
                        percentDownloaded = download.percentDownloaded,
                        imageUrl = downloadEntity?.imageUrl.orEmpty(),
                        mediaUrl = download.request.uri.toString()
                    )
                )
            }
            // Closing here releases the cursor opened on this tick before the list is emitted.
            downloadCursor.close()
            downloadList
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = listOf()
        )

    fun onDelete(mediaUrl: String) {
        // Both steps run in order in one coroutine: removeDownload gets the media URL as the
        // download id, then the saved entry with that URL is deleted.
        viewModelScope.launch {
            downloadManager.removeDownload(mediaUrl)
            movieDetailsRepository.deleteByMediaUrl(mediaUrl)
        }

    }
}
