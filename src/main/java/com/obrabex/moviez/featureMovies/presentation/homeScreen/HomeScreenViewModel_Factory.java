/*
 * Builds HomeScreenViewModel instances for Dagger by keeping one Provider per constructor
 * dependency and resolving them only when an instance is asked for. The static create wraps the
 * seven providers in a new factory. Each call to get then pulls a value from every provider and
 * passes them to newInstance, which calls the view model constructor. Each get yields a fresh view
 * model, while whether the dependencies are shared between them depends on how the supplied
 * providers are scoped.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen;

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore;
import com.obrabex.moviez.featureAuthentication.domain.AuthRepository;
import com.obrabex.moviez.featureMovies.data.remote.repository.FirebaseRepository;
import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase;
import com.obrabex.moviez.featureMovies.domain.useCases.GetTvSeriesUseCase;
import com.obrabex.moviez.featureSettings.domain.SettingsRepository;
import com.obrabex.moviez.util.DeviceSignatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenViewModel_Factory implements Factory<HomeScreenViewModel> {
  /**
   * Providers are held instead of resolved values, so nothing is built until get runs, and each
   * get receives whatever the provider returns at that moment.
   */
  private final Provider<GetMoviesUseCase> getMoviesUseCaseProvider;

  private final Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<PrefsDataStore> prefsDataStoreProvider;

  private final Provider<DeviceSignatureManager> deviceSignatureManagerProvider;

  private final Provider<FirebaseRepository> firebaseRepositoryProvider;

  /**
   * Stores the providers exactly as given with no null check, so a null provider only surfaces as
   * a NullPointerException once get is called.
   */
  public HomeScreenViewModel_Factory(Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider,
      Provider<DeviceSignatureManager> deviceSignatureManagerProvider,
      Provider<FirebaseRepository> firebaseRepositoryProvider) {
    this.getMoviesUseCaseProvider = getMoviesUseCaseProvider;
    this.getTvSeriesUseCaseProvider = getTvSeriesUseCaseProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.prefsDataStoreProvider = prefsDataStoreProvider;
    this.deviceSignatureManagerProvider = deviceSignatureManagerProvider;
    this.firebaseRepositoryProvider = firebaseRepositoryProvider;
  }

  @Override
  public HomeScreenViewModel get() {
    // Dependencies are resolved left to right in constructor parameter order, so any side effects
    // of building them happen in that order. The result is never cached, and every call constructs
    // a new view model.
    return newInstance(getMoviesUseCaseProvider.get(), getTvSeriesUseCaseProvider.get(), authRepositoryProvider.get(), settingsRepositoryProvider.get(), prefsDataStoreProvider.get(), deviceSignatureManagerProvider.get(), firebaseRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same providers. A new factory is returned each
   * time, unlike the single shared instance used by the key factories.
   */
  public static HomeScreenViewModel_Factory create(
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<GetTvSeriesUseCase> getTvSeriesUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider,
      Provider<DeviceSignatureManager> deviceSignatureManagerProvider,
      Provider<FirebaseRepository> firebaseRepositoryProvider) {
    return new HomeScreenViewModel_Factory(getMoviesUseCaseProvider, getTvSeriesUseCaseProvider, authRepositoryProvider, settingsRepositoryProvider, prefsDataStoreProvider, deviceSignatureManagerProvider, firebaseRepositoryProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies, for callers that hold
   * values rather than providers.
   */
  public static HomeScreenViewModel newInstance(GetMoviesUseCase getMoviesUseCase,
      GetTvSeriesUseCase getTvSeriesUseCase, AuthRepository authRepository,
      SettingsRepository settingsRepository, PrefsDataStore prefsDataStore,
      DeviceSignatureManager deviceSignatureManager, FirebaseRepository firebaseRepository) {
    return new HomeScreenViewModel(getMoviesUseCase, getTvSeriesUseCase, authRepository, settingsRepository, prefsDataStore, deviceSignatureManager, firebaseRepository);
  }
}
