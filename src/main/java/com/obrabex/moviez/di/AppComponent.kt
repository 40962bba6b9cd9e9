/*
 * Wires the app's object graph by hand in the shape Dagger generates. Each app-wide dependency is
 * a Provider, wrapped in DoubleCheck where it must exist once, and repositories, use cases and
 * ViewModel factories receive those providers, not instances, so constructing the component builds
 * no dependency. HiltActivity hands this component to HiltViewModelFactory, which reads
 * getViewModelKeys, then for a ViewModel it creates passes the SavedStateHandle to the builder,
 * builds a ViewModelScope and takes the matching provider from its map. MediaDownloadService and
 * the two player activities come in through the three inject methods at the end.
 */
package com.obrabex.moviez.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.obrabex.moviez.featureAuthentication.data.repository.AuthRepositoryImpl
import com.obrabex.moviez.featureAuthentication.domain.AuthRepository
import com.obrabex.moviez.featureAuthentication.presentation.loginScreen.LoginViewModel
import com.obrabex.moviez.featureMovies.data.local.LocalFilmsRepositoryImpl
import com.obrabex.moviez.featureMovies.data.remote.repository.FirebaseRepository
import com.obrabex.moviez.featureMovies.data.remote.repository.GetMovieDetailsRepositoryImpl
import com.obrabex.moviez.featureMovies.data.remote.repository.GetMoviesRepositoryImpl
import com.obrabex.moviez.featureMovies.data.remote.repository.GetTvSeriesDetailsRepositoryImpl
import com.obrabex.moviez.featureMovies.data.remote.repository.GetTvSeriesRepositoryImpl
import com.obrabex.moviez.featureMovies.data.remote.repository.SearchMovieRepositoryImpl
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository
import com.obrabex.moviez.featureMovies.domain.repository.GetMoviesRepository
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesDetailsRepository
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesRepository
import com.obrabex.moviez.featureMovies.domain.repository.LocalFilmsRepository
import com.obrabex.moviez.featureMovies.domain.repository.SearchMovieRepository
import com.obrabex.moviez.featureMovies.presentation.categoryScreen.CategoryScreenViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.categoryScreen.CategoryScreenViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.filterScreen.FilterScreenViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.filterScreen.FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen.FilterFilmsScreenViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen.FilterFilmsScreenViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.homeScreen.HomeScreenViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.homeScreen.HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.savedFilms.SavedFilmsViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.savedFilms.SavedFilmsViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.searchScreen.SearchViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.searchScreen.SearchViewModel_HiltModules
import com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen.TvSeriesViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen.TvSeriesViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.downloads.DownloadScreenViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.downloads.DownloadScreenViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.offlinePlayer.OfflinePlayerViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.offlinePlayer.OfflinePlayerViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.SingleMovieViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.SingleMovieViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.SingleTvSeriesViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.SingleTvSeriesViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet.DownloadViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet.DownloadViewModel_HiltModules
import com.obrabex.moviez.featureMovies.presentation.videoLoading.VideoLoadingViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.videoLoading.VideoLoadingViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureMovies.presentation.videoPlayer.VideoPlayerViewModel_Factory
import com.obrabex.moviez.featureMovies.presentation.videoPlayer.VideoPlayerViewModel_HiltModules
import com.obrabex.moviez.featureSettings.data.SettingsRepositoryImpl_Factory
import com.obrabex.moviez.featureSettings.domain.SettingsRepository
import com.obrabex.moviez.featureSettings.presentation.paymentMethods.PaymentMethodViewModel_Factory
import com.obrabex.moviez.featureSettings.presentation.paymentMethods.PaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.featureSettings.presentation.settings.SettingsViewModel
import com.obrabex.moviez.featureSettings.presentation.settings.SettingsViewModel_HiltModules
import com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionViewModel_Factory
import com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory
import com.obrabex.moviez.util.MediaDownloadService
import com.obrabex.moviez.util.MediaDownloadService_GeneratedInjector
import com.obrabex.moviez.util.MediaDownloadService_MembersInjector
import com.obrabex.moviez.watch.OfflineVideoPlayerActivity
import com.obrabex.moviez.watch.OfflineVideoPlayerActivity_GeneratedInjector
import com.obrabex.moviez.watch.WatchMovieActivity
import com.obrabex.moviez.watch.WatchMovieActivity_GeneratedInjector
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The app's component, in the part Hilt's processor would generate: one per process, owned by
 * FilmioApplication. It builds the app-wide objects through the checked-in factories and modules,
 * gives hiltViewModel() the ViewModels by key, and injects the Android entry points.
 */
class AppComponent(app: Application) :
    GeneratedComponent,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    MediaDownloadService_GeneratedInjector,
    WatchMovieActivity_GeneratedInjector,
    OfflineVideoPlayerActivity_GeneratedInjector {

    /**
     * InstanceFactory wraps the already built Application as a Provider<Context>, the form the
     * module factories below take as input.
     */
    private val context: Provider<Context> = InstanceFactory.create(app)

    /**
     * DoubleCheck.provider memoizes: the first get() runs the wrapped factory, and every later
     * get() returns that same object, which gives each of these fields one instance per component
     * and so per process.
     */
    val prefsDataStore = DoubleCheck.provider(AppModule_ProvidePrefsDataStoreFactory.create(context))
    val filmDatabase = DoubleCheck.provider(AppModule_ProvideFilmDatabaseFactory.create(context))
    val deviceSignatureManager = DoubleCheck.provider(AppModule_ProvideDeviceSignatureManagerFactory.create(context))
    /**
     * The two API factories take no arguments; AppModule reads the base URL from a system property
     * at the first get() and Retrofit builds the service then.
     */
    val moviezApi = DoubleCheck.provider(AppModule_ProvideMoviezApiFactory.create())
    val tmdbApi = DoubleCheck.provider(AppModule_ProvideTMDBApiFactory.create())
    /**
     * featureAdGate receives the prefsDataStore provider object itself at construction, so
     * prefsDataStore must be declared above it; properties initialize top to bottom, and a
     * provider captured before its assignment would be null.
     */
    val featureAdGate = DoubleCheck.provider(AppModule_ProvideFeatureAdGateFactory.create(prefsDataStore))
    /**
     * Calls AppModule directly inside a Provider lambda; app is read only at the first get(), and
     * DoubleCheck keeps the DownloadManager that MediaDownloadService hands out.
     */
    val downloadManager = DoubleCheck.provider(Provider { AppModule.provideDownloadManager(app) })

    /**
     * These repositories are built in lambdas that call get() on their dependencies only when the
     * repository is first requested, so field order matters less here than for the eager factory
     * calls; the first request may also create the Retrofit service or open the database.
     */
    val authRepository: Provider<AuthRepository> =
        DoubleCheck.provider(Provider { AuthRepositoryImpl(moviezApi.get(), prefsDataStore.get()) })
    /**
     * The generated factory is a Provider of the implementation type and Provider is invariant, so
     * the lambda re-types it as Provider<SettingsRepository>; the factory builds a new object on
     * each get(), and DoubleCheck keeps the first.
     */
    val settingsRepository: Provider<SettingsRepository> = DoubleCheck.provider(
        SettingsRepositoryImpl_Factory.create(context, moviezApi, prefsDataStore).let { Provider { it.get() } }
    )
    val searchMovieRepository: Provider<SearchMovieRepository> =
        DoubleCheck.provider(Provider { SearchMovieRepositoryImpl(tmdbApi.get(), prefsDataStore.get()) })
    val getMoviesRepository: Provider<GetMoviesRepository> =
        DoubleCheck.provider(Provider { GetMoviesRepositoryImpl(tmdbApi.get(), prefsDataStore.get()) })
    val getTvSeriesRepository: Provider<GetTvSeriesRepository> =
        DoubleCheck.provider(Provider { GetTvSeriesRepositoryImpl(tmdbApi.get(), prefsDataStore.get()) })
    /**
     * One shared instance serves five ViewModels: VideoLoading, VideoPlayer, DownloadScreen,
     * SingleMovie and SingleTvSeries.
     */
    val getMovieDetailsRepository: Provider<GetMovieDetailsRepository> = DoubleCheck.provider(Provider {
        GetMovieDetailsRepositoryImpl(tmdbApi.get(), prefsDataStore.get(), filmDatabase.get(), moviezApi.get())
    })
    val getTvSeriesDetailsRepository: Provider<GetTvSeriesDetailsRepository> =
        DoubleCheck.provider(Provider { GetTvSeriesDetailsRepositoryImpl(tmdbApi.get(), prefsDataStore.get()) })
    val localFilmsRepository: Provider<LocalFilmsRepository> =
        DoubleCheck.provider(Provider { LocalFilmsRepositoryImpl(filmDatabase.get()) })
    /**
     * Not wrapped in DoubleCheck, so each get() builds a new FirebaseRepository; in this component
     * only the HomeScreen factory receives it.
     */
    val firebaseRepository = Provider { FirebaseRepository() }

    /**
     * getMoviesUseCase feeds the Home, Category and FilterFilms ViewModels, getTvSeriesUseCase the
     * Home, TvSeries and FilterFilms ones; each use case is built once on first request from its
     * repository provider.
     */
    val getMoviesUseCase = DoubleCheck.provider(UseCaseModule_ProvideMoviesUseCaseFactory.create(getMoviesRepository))
    val getTvSeriesUseCase = DoubleCheck.provider(UseCaseModule_ProvideTvSeriesUseCaseFactory.create(getTvSeriesRepository))

    /** Every ViewModel that hiltViewModel() can build, by the key its checked-in KeyModule gives. */
    private fun viewModels(ssh: Provider<SavedStateHandle>): Map<String, Provider<ViewModel>> = mapOf(
        LoginViewModel::class.java.name to vm { LoginViewModel(authRepository.get()) },
        SettingsViewModel_HiltModules.KeyModule.provide() to
            vm { SettingsViewModel(settingsRepository.get(), authRepository.get()) },
        SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(SubscriptionViewModel_Factory.create(settingsRepository)),
        PaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(PaymentMethodViewModel_Factory.create(ssh, settingsRepository)),
        VideoLoadingViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(VideoLoadingViewModel_Factory.create(ssh, getMovieDetailsRepository, prefsDataStore)),
        VideoPlayerViewModel_HiltModules.KeyModule.provide() to
            vm(VideoPlayerViewModel_Factory.create(getMovieDetailsRepository)),
        OfflinePlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(OfflinePlayerViewModel_Factory.create(downloadManager)),
        DownloadViewModel_HiltModules.KeyModule.provide() to vm(DownloadViewModel_Factory.create()),
        DownloadScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(DownloadScreenViewModel_Factory.create(getMovieDetailsRepository, downloadManager)),
        HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide() to vm(
            HomeScreenViewModel_Factory.create(
                getMoviesUseCase, getTvSeriesUseCase, authRepository, settingsRepository, prefsDataStore,
                deviceSignatureManager, firebaseRepository,
            )
        ),
        CategoryScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(CategoryScreenViewModel_Factory.create(getMoviesUseCase, ssh)),
        TvSeriesViewModel_HiltModules_KeyModule_ProvideFactory.provide() to vm(TvSeriesViewModel_Factory.create(getTvSeriesUseCase)),
        FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide() to vm(FilterScreenViewModel_Factory.create()),
        FilterFilmsScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(FilterFilmsScreenViewModel_Factory.create(getMoviesUseCase, getTvSeriesUseCase, ssh)),
        SearchViewModel_HiltModules.KeyModule.provide() to vm(SearchViewModel_Factory.create(searchMovieRepository)),
        SavedFilmsViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            vm(SavedFilmsViewModel_Factory.create(localFilmsRepository)),
        SingleMovieViewModel_HiltModules_KeyModule_ProvideFactory.provide() to vm(
            SingleMovieViewModel_Factory.create(getMovieDetailsRepository, localFilmsRepository, ssh, prefsDataStore)
        ),
        SingleTvSeriesViewModel_HiltModules_KeyModule_ProvideFactory.provide() to vm(
            SingleTvSeriesViewModel_Factory.create(
                getTvSeriesDetailsRepository, localFilmsRepository, getMovieDetailsRepository, ssh, prefsDataStore,
            )
        ),
    )

    /**
     * Widens a Provider of a concrete ViewModel to Provider<ViewModel>, the map's fixed value
     * type; the wrapper adds no caching, so each get() builds a fresh ViewModel, and keeping one
     * per screen is left to the ViewModelStore that hiltViewModel() uses.
     */
    private fun <T : ViewModel> vm(provider: Provider<T>): Provider<ViewModel> = Provider { provider.get() }

    /**
     * The key set comes from a map built against a throwaway SavedStateHandle, and only its keys
     * are read here. HiltViewModelFactory builds a requested class only when its name is in this
     * set; other classes go to the default factory passed to createInternal, so a ViewModel
     * missing from viewModels is built without these dependencies.
     */
    override fun getViewModelKeys(): Set<String> = viewModels(InstanceFactory.create(SavedStateHandle())).keys

    /**
     * The builder keeps only the last handle passed to it, so savedStateHandle must be called
     * before build(), or the ViewModel sees an empty handle.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        // An empty handle is what build() uses if savedStateHandle was never called.
        private var handle = SavedStateHandle()

        // apply returns the builder itself, so the factory's chained calls continue on the same
        // object.
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }

        // The lifecycle is accepted and the builder returned unchanged for the chain;
        // ViewModelScope does not receive it.
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this

        // Each build() makes a whole new provider map bound to the current handle, so the ssh
        // provider given to the PaymentMethod, VideoLoading, Category, FilterFilms, SingleMovie
        // and SingleTvSeries factories yields that one ViewModel's own SavedStateHandle.
        override fun build(): ViewModelComponent = ViewModelScope(viewModels(InstanceFactory.create(handle)))
    }

    /** What one ViewModel's creation sees: the providers bound to its SavedStateHandle. */
    private class ViewModelScope(private val map: Map<String, Provider<ViewModel>>) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * HiltViewModelFactory reads this map through ViewModelFactoriesEntryPoint and calls get()
         * on the entry named by the requested class's name, which is when the ViewModel and any
         * not yet built dependency are created.
         */
        override fun getHiltViewModelMap() = map

        /**
         * With an empty assisted map, every lookup is served from getHiltViewModelMap.
         */
        override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
    }

    /**
     * The service receives the singleton FilmDatabase; if nothing has asked for it before, this
     * get() is what builds the Room database.
     */
    override fun injectMediaDownloadService(mediaDownloadService: MediaDownloadService) =
        MediaDownloadService_MembersInjector.injectFilmDatabase(mediaDownloadService, filmDatabase.get())

    /** The player activities have no injected members. */
    override fun injectWatchMovieActivity(watchMovieActivity: WatchMovieActivity) = Unit

    override fun injectOfflineVideoPlayerActivity(offlineVideoPlayerActivity: OfflineVideoPlayerActivity) = Unit
}
