/*
 * Runs the media3 download service: one process-wide DownloadManager writes downloads through a
 * cache data source into the app's shared cache, and media3 calls getForegroundNotification with
 * the current download list on each update. That call returns a grouped summary at once. On an IO
 * coroutine it also posts one notification per download, tagged with its request id and given a
 * name looked up in the Room download table. shownDownloadIds carries the previous list between
 * updates, so downloads that leave it get their final state or are cleared. Injection in onCreate
 * must precede super.onCreate, and the coroutine scope is cancelled before teardown.
 */
package com.obrabex.moviez.util

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.obrabex.moviez.FilmioApplication
import com.obrabex.moviez.R
import com.obrabex.moviez.featureMovies.data.local.DownloadDao
import com.obrabex.moviez.featureMovies.data.local.FilmDatabase
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Media3 posts the foreground notification under id 1 on download_channel, creates that channel
 * from the two string resources, and refreshes the notification at the default interval.
 */
@AndroidEntryPoint
class MediaDownloadService :
    DownloadService(
        FOREGROUND_NOTIFICATION_ID,
        DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        CHANNEL_ID,
        R.string.channel_name,
        R.string.channel_description
    ) {
    /**
     * Set in onCreate through the generated injector, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var filmDatabase: FilmDatabase
    
    /**
     * SupervisorJob keeps one failing notification coroutine from cancelling the others; the whole
     * scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )

    /**
     * Lazy, so the DAO is taken from filmDatabase only on first use inside a notification
     * coroutine, after injection has run.
     */
    val downloadDao: DownloadDao by lazy {
        filmDatabase.downloadDao()
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /** Request ids of the downloads in the list the last notifications were posted for. */
    @Volatile
    private var shownDownloadIds = emptySet<String>()

    /** Injected before media3's onCreate, which already asks for the download manager. */
    override fun onCreate() {
        EntryPoints.get(applicationContext, MediaDownloadService_GeneratedInjector::class.java).injectMediaDownloadService(this)
        super.onCreate()
    }

    override fun getDownloadManager(): DownloadManager {
        // Media3 and any other caller get the same companion instance, so they share one queue and
        // one download index.
        return getDownloadManagerInstance(this)
    }

    companion object {
        private const val CHANNEL_ID = "download_channel"
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val INDIVIDUAL_NOTIFICATION_ID = 100
        private var downloadNotificationHelper: DownloadNotificationHelper? = null

        @Volatile
        private var downloadManager: DownloadManager? = null

        /**
         * Builds the manager on the first call only; the check runs under the companion's lock, so
         * concurrent first calls cannot build two. The context of that first call is the one the
         * manager and the notification helper keep.
         */
        fun getDownloadManagerInstance(context: Context): DownloadManager {
            synchronized(this) {
                if (downloadManager == null) {
                    // The download index lives in the database opened by
                    // StandaloneDatabaseProvider, so queued and finished downloads outlive the
                    // process.
                    val databaseProvider = StandaloneDatabaseProvider(context)
                    val cache = FilmioApplication.getSimpleCache(context)
                    val dataSourceFactory = DefaultHttpDataSource.Factory()
                    // Downloads go through CacheDataSource, which fetches over HTTP via the
                    // upstream factory and writes into the cache returned by
                    // FilmioApplication.getSimpleCache.
                    val cacheDataSourceFactory = CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(dataSourceFactory)
                    val downloaderFactory = DefaultDownloaderFactory(
                        cacheDataSourceFactory
                    )
                    downloadManager = DownloadManager(
                        context,
                        DefaultDownloadIndex(databaseProvider),
                        downloaderFactory
                    ).apply {
                        // At most six downloads run at once; the rest wait in STATE_QUEUED.
                        maxParallelDownloads = 6
                    }
                    downloadNotificationHelper = DownloadNotificationHelper(
                        context,
                        CHANNEL_ID
                    )
                }
                return downloadManager!!
            }
        }
    }

    /**
     * With no Scheduler, media3 does not arrange for the service to be relaunched when download
     * requirements become met after it has stopped.
     */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(
        downloads: List<Download>,
        notMetRequirements: Int
    ): Notification {
        // Start coroutine to show individual notifications
        scope.launch {
            // Building the per-download notifications needs a suspending DAO read, so they are
            // posted asynchronously and can appear after the summary returned below.
            showIndividualNotifications(downloads)
        }
        
        // The summary is what media3 shows as the foreground notification under id 1.
        return createSummaryNotification(downloads)
    }

    private suspend fun showIndividualNotifications(downloads: List<Download>) {
        val newDownloadIds = downloads.map { it.request.id }.toSet()

        // Each download's notification is tagged with its request id, whatever its place in the
        // list. A download that has left the list (completed, failed or removed) shows its final
        // state from the index, or loses its notification when it is gone.
        (shownDownloadIds - newDownloadIds).forEach { id ->
            val finished = getDownloadManager().downloadIndex.getDownload(id)
            // For example, with a and b shown before and b and c now, only a is looked up: a
            // completed or failed a is still in the index and gets its final notification, while a
            // removed a is gone and is cancelled.
            if (finished == null) notificationManager.cancel(id, INDIVIDUAL_NOTIFICATION_ID)
            else notificationManager.notify(id, INDIVIDUAL_NOTIFICATION_ID, createIndividualNotification(finished))
        }
        // Stored before the current list is posted, so the next update and onDestroy compare
        // against it.
        shownDownloadIds = newDownloadIds
        downloads.forEach { download ->
            val notification = createIndividualNotification(download)
            // The tag plus the shared id 100 keeps one notification per download; a later update
            // replaces it in place.
            notificationManager.notify(download.request.id, INDIVIDUAL_NOTIFICATION_ID, notification)
        }
    }

    private suspend fun createIndividualNotification(download: Download): Notification {
        // request.data holds optional bytes; when non-empty they are decoded as UTF-8 for the
        // title, otherwise the fixed fallback is used.
        val title = download.request.data.takeIf { it.isNotEmpty() }?.toString(Charsets.UTF_8) ?: "Media Download"
        
        // Takes only the first emission of the DAO flow as a snapshot and matches the row whose
        // mediaUrl equals the request URI string; with no match the name below is empty.
        val downloads = downloadDao.getDownloads().first()
        val entity = downloads.find { it.mediaUrl == download.request.uri.toString() }
            
        // Each state maps to the bar value, the body text and whether the bar is indeterminate;
        // only STATE_DOWNLOADING uses the entity name, and the else branch covers the remaining
        // media3 state, STATE_STOPPED.
        val (progress, text, isIndeterminate) = when (download.state) {
            Download.STATE_DOWNLOADING -> {
                // Truncates the float percentage, so 42.7 shows as 42.
                val progressValue = download.percentDownloaded.toInt()
                Triple(
                    progressValue,
                    "${entity?.name.orEmpty()} \nDownloading • $progressValue% ",
                    false
                )
            }
            Download.STATE_RESTARTING -> Triple(
                0,
                "Restarting download...",
                true
            )
            Download.STATE_COMPLETED -> Triple(
                100,
                "Download completed • ${formatBytes(download.bytesDownloaded)}",
                false
            )
            Download.STATE_FAILED -> Triple(
                0,
                "Download failed",
                false
            )
            Download.STATE_QUEUED -> Triple(
                0,
                "Queued for download",
                true
            )
            Download.STATE_REMOVING -> Triple(
                0,
                "Removing download...",
                true
            )
            else -> Triple(
                0,
                "Preparing download...",
                true
            )
        }

        // Ongoing, and so not dismissible, only while downloading or queued; completed, failed and
        // other states can be swiped away.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(title)
            .setContentText(text)
            .setProgress(100, progress, isIndeterminate)
            .setOngoing(download.state == Download.STATE_DOWNLOADING || 
                       download.state == Download.STATE_QUEUED)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    private fun createSummaryNotification(downloads: List<Download>): Notification {
        // Only downloading and queued entries count as active; failed, stopped, restarting and
        // removing ones do not.
        val activeDownloads = downloads.filter { 
            it.state == Download.STATE_DOWNLOADING || 
            it.state == Download.STATE_QUEUED 
        }

        val summaryText = when {
            // With nothing active the title reads completed, whatever state the remaining entries
            // are in.
            activeDownloads.isEmpty() -> "Downloads completed"
            activeDownloads.size == 1 -> "1 download active"
            else -> "${activeDownloads.size} downloads active"
        }

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(summaryText)
            .setContentText("Tap to view details")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setGroup("downloads")
            .setGroupSummary(true)
            .build()
    }

    /**
     * Integer division rounds down at each unit, so 1536 gives 1 KB and 5,000,000 gives 4 MB; GB
     * is the largest unit.
     */
    private fun formatBytes(bytes: Long): String {
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "${bytes / 1024} KB"
            bytes < 1024 * 1024 * 1024 -> "${bytes / (1024 * 1024)} MB"
            else -> "${bytes / (1024 * 1024 * 1024)} GB"
        }
    }

    /**
     * Stops the pending notification coroutines, then clears the notifications of the downloads
     * still in the list; finished ones stay.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
        // Clear the individual notifications
        for (id in shownDownloadIds) {
            // shownDownloadIds holds the list from the last update; ids that had left it before
            // were resolved then.
            notificationManager.cancel(id, INDIVIDUAL_NOTIFICATION_ID)
        }
    }
}
