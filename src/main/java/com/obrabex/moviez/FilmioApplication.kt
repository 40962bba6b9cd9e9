/*
 * Owns the two process-wide objects the rest of the app reaches through the Application: the
 * dependency component, built lazily on first access and handed to Hilt through
 * generatedComponent(), and one SimpleCache that the companion creates on first request under a
 * lock.
 */
package com.obrabex.moviez

import android.app.Application
import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.obrabex.moviez.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import timber.log.Timber

class FilmioApplication : Application(), GeneratedComponentManager<Any> {
    val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // The check keeps a repeated call from planting a second DebugTree, which would log every
        // message twice.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }

    companion object {
        private var simpleCache: SimpleCache? = null

        /** The media cache that downloads fill and players read; one per process. */
        fun getSimpleCache(context: Context): SimpleCache = synchronized(this) {
            // The lock makes concurrent first calls share one instance, because SimpleCache
            // refuses a second instance on a folder already in use; applicationContext keeps the
            // cache's database provider from holding an activity.
            simpleCache ?: context.applicationContext.let {
                SimpleCache(File(it.filesDir, "media_cache"), NoOpCacheEvictor(), StandaloneDatabaseProvider(it))
            }.also { simpleCache = it }
        }
    }
}
