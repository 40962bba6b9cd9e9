/*
 * Drives the home screen. It sends the app version and device signature to the backend, records
 * the outcome in a state flow, and exposes five paged lists fed through a shared counter. Raising
 * that counter is what restarts them, and caching keeps the current pages for new collectors. On
 * success, with a stored access token, it also asks for subscription information.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetaData
import com.obrabex.moviez.featureAuthentication.domain.AuthRepository
import com.obrabex.moviez.featureMovies.data.remote.dtos.Movie
import com.obrabex.moviez.featureMovies.data.remote.dtos.TVSeries
import com.obrabex.moviez.featureMovies.data.remote.repository.FirebaseRepository
import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase
import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase
import com.obrabex.moviez.featureSettings.domain.SettingsRepository
import com.obrabex.moviez.util.Constants
import com.obrabex.moviez.util.DeviceSignatureManager
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs the version check on start. Each list is built again after every successful check, so
 * Retry also brings back rows that failed.
 */
class HomeScreenViewModel(
    private val getMoviesUseCase: GetMoviesUseCase,
    private val getTvSeriesUseCase: GetTvSeriesUseCase,
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
    private val prefsDataStore: PrefsDataStore,
    private val deviceSignatureManager: DeviceSignatureManager,
    private val firebaseRepository: FirebaseRepository,
) : ViewModel() {
    /**
     * Holds loading, the update-dialog flag and the update link. Only getAppMetadata and
     * onDismissDialog change it.
     */
    private val _homeScreenState = MutableStateFlow(HomeScreenState())
    val homeScreenState: StateFlow<HomeScreenState> = _homeScreenState.asStateFlow()

    /**
     * Each new value rebuilds all five lists. It starts at 0, so the lists begin paging before any
     * check finishes, with tmdbToken waiting for the key.
     */
    private val reload = MutableStateFlow(0)

    /**
     * Property initializers run in declaration order, so reload must be declared above these lists
     * or reloaded would read it before it is set.
     */
    val popularMovies: Flow<PagingData<Movie>> = reloaded { getMoviesUseCase.getPopularMovies(viewModelScope) }
    val trendingMovies: Flow<PagingData<Movie>> = reloaded { getMoviesUseCase.getTrendingMovies(viewModelScope) }
    val latestMovies: Flow<PagingData<Movie>> = reloaded { getMoviesUseCase.getLatestMovies(viewModelScope) }
    val topRatedMovies: Flow<PagingData<Movie>> = reloaded { getMoviesUseCase.getTopRatedMovies(viewModelScope) }
    val popularTvSeries: Flow<PagingData<TVSeries>> = reloaded { getTvSeriesUseCase.getPopularTvSeries(viewModelScope) }

    /**
     * init runs after the properties above, so the state and lists exist when the check starts.
     */
    init {
        getAppMetadata()
    }

    /**
     * flatMapLatest calls list() again for each reload value and drops the old pager. cachedIn
     * keeps the latest pages in viewModelScope, so re-collecting does not refetch them.
     */
    private fun <T : Any> reloaded(list: () -> Flow<PagingData<T>>) =
        reload.flatMapLatest { list() }.cachedIn(viewModelScope)

    /**
     * Sets loading before launching, so the screen shows progress until the first result arrives.
     */
    fun getAppMetadata() {
        _homeScreenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val appMetaData = AppMetaData(Constants.APP_VERSION, deviceSignatureManager.getDeviceSignature())
            // Only the first emission is used. On Error, loading stops but reload is not raised,
            // so the lists keep their current pagers.
            when (val result = authRepository.getAppMetadata(appMetaData).first()) {
                is Result.Success -> {
                    val metadata = result.data!!
                    _homeScreenState.update {
                        // An invalid version raises the update dialog with the reply's link; a
                        // valid one clears the flag.
                        it.copy(isLoading = false, showUpdateDialog = !metadata.isValid, updateLink = metadata.updateLink)
                    }
                    // Raised after the state update, restarting all five lists, e.g. from 0 to 1
                    // on the first success.
                    reload.value++
                    // A signed-in user's premium flag follows the subscription.
                    if (prefsDataStore.getAccessToken().first().isNotEmpty()) {
                        // Only the first emission is awaited, and its value is not read here.
                        settingsRepository.getSubscriptionInformation().first()
                    }
                }
                is Result.Error -> _homeScreenState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Hides the dialog for now. The next successful check raises it again if the version is still
     * invalid.
     */
    fun onDismissDialog() {
        _homeScreenState.update { it.copy(showUpdateDialog = false) }
    }
}
