/*
 * Builds VideoLoadingViewModel instances for Dagger from three providers: a SavedStateHandle, a
 * GetMovieDetailsRepository and a PrefsDataStore. The static create wraps the providers in a
 * factory. get then resolves each provider once per call and passes the results, in constructor
 * order, to newInstance, which calls the constructor directly.
 */
package com.obrabex.moviez.featureMovies.presentation.videoLoading;

import androidx.lifecycle.SavedStateHandle;

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore;
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoLoadingViewModel_Factory implements Factory<VideoLoadingViewModel> {
  /**
   * The fields are set once in the constructor and only read by get.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetMovieDetailsRepository> getMovieDetailsRepositoryProvider;

  private final Provider<PrefsDataStore> prefsDataStoreProvider;

  public VideoLoadingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMovieDetailsRepository> getMovieDetailsRepositoryProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getMovieDetailsRepositoryProvider = getMovieDetailsRepositoryProvider;
    this.prefsDataStoreProvider = prefsDataStoreProvider;
  }

  @Override
  public VideoLoadingViewModel get() {
    // The provider order here must match newInstance's parameter order. The three calls run left
    // to right, so a failure in an earlier provider skips the later ones.
    return newInstance(savedStateHandleProvider.get(), getMovieDetailsRepositoryProvider.get(), prefsDataStoreProvider.get());
  }

  public static VideoLoadingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMovieDetailsRepository> getMovieDetailsRepositoryProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider) {
    return new VideoLoadingViewModel_Factory(savedStateHandleProvider, getMovieDetailsRepositoryProvider, prefsDataStoreProvider);
  }

  public static VideoLoadingViewModel newInstance(SavedStateHandle savedStateHandle,
      GetMovieDetailsRepository getMovieDetailsRepository, PrefsDataStore prefsDataStore) {
    return new VideoLoadingViewModel(savedStateHandle, getMovieDetailsRepository, prefsDataStore);
  }
}
