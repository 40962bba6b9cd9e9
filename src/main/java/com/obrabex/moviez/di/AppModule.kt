/*
 * Declares how each process-wide service is made: two Retrofit clients that share one lenient JSON
 * configuration, the preferences store, the Room film database with its migrations, and the
 * device-signature, ad-gate and download-manager objects. AppComponent reaches each method through
 * a DoubleCheck provider, so each runs at most once per process, on first use.
 */
package com.obrabex.moviez.di

import android.content.Context
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.room.Room
import com.obrabex.moviez.adsManager.FeatureAdGate
import com.obrabex.moviez.adsManager.FeatureAdGateImpl
import com.obrabex.moviez.featureAuthentication.data.MoviezApi
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStoreImpl
import com.obrabex.moviez.featureMovies.data.local.FilmDatabase
import com.obrabex.moviez.featureMovies.data.local.entities.MIGRATION_2_3
import com.obrabex.moviez.featureMovies.data.local.entities.MIGRATION_3_4
import com.obrabex.moviez.featureMovies.data.remote.TMDBApi
import com.obrabex.moviez.util.Constants
import com.obrabex.moviez.util.DeviceSignatureManager
import com.obrabex.moviez.util.DeviceSignatureManagerImpl
import com.obrabex.moviez.util.MediaDownloadService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Dagger module of the app-wide objects. The base URLs are settings: the system properties
 * moviez.tmdb.baseUrl and moviez.api.baseUrl, each ending in "/", replace the defaults.
 */
@Module
object AppModule {
    /**
     * ignoreUnknownKeys lets DTOs declare only the fields they use; coerceInputValues turns a JSON
     * null or an unknown enum value for a non-nullable property that has a default into that
     * default; explicitNulls = false lets nullable properties be absent and read as null.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }

    /**
     * Retrofit's builder throws IllegalArgumentException unless baseUrl ends in "/"; a base of
     * .../3/ plus the relative path movie/popular then resolves to .../3/movie/popular.
     */
    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    /**
     * The property is read only once, at the first get(); setting it later leaves the cached
     * client on the old URL.
     */
    @Provides
    @Singleton
    fun provideMoviezApi(): MoviezApi =
        retrofit(System.getProperty("moviez.api.baseUrl") ?: Constants.MOVIEZ_BASE_URL).create(MoviezApi::class.java)

    @Provides
    @Singleton
    fun provideTMDBApi(): TMDBApi =
        retrofit(System.getProperty("moviez.tmdb.baseUrl") ?: Constants.BASE_URL).create(TMDBApi::class.java)

    @Provides
    @Singleton
    fun providePrefsDataStore(context: Context): PrefsDataStore = PrefsDataStoreImpl(context)

    /**
     * Only the 2-to-3 and 3-to-4 steps are registered; Room chains them, so a file at version 2
     * passes through both.
     */
    @Provides
    @Singleton
    fun provideFilmDatabase(context: Context): FilmDatabase =
        Room.databaseBuilder(context, FilmDatabase::class.java, "film_database")
            .addMigrations(MIGRATION_2_3, MIGRATION_3_4)
            .build()

    @Provides
    @Singleton
    fun provideDeviceSignatureManager(context: Context): DeviceSignatureManager = DeviceSignatureManagerImpl(context)

    @Provides
    @Singleton
    fun provideFeatureAdGate(prefsDataStore: PrefsDataStore): FeatureAdGate = FeatureAdGateImpl(prefsDataStore)

    /**
     * This module adds only the singleton caching; the DownloadManager itself comes from
     * MediaDownloadService's own method, so the service and the injected ViewModels read from the
     * same source.
     */
    @Provides
    @Singleton
    fun provideDownloadManager(context: Context): DownloadManager = MediaDownloadService.getDownloadManagerInstance(context)
}
