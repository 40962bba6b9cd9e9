/*
 * Supplies SingleTvSeriesViewModel objects for Dagger. The factory stores five providers:
 * TV-series details, local films, movie details, SavedStateHandle and PrefsDataStore. Each get()
 * resolves all five in that order and passes them to newInstance, which forwards them by position
 * to the view model constructor. The static create() builds the same factory, and no view model is
 * cached, so every call yields a new one.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen;

import androidx.lifecycle.SavedStateHandle;

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore;
import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository;
import com.obrabex.moviez.featureMovies.domain.repository.GetTvSeriesDetailsRepository;
import com.obrabex.moviez.featureMovies.domain.repository.LocalFilmsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleTvSeriesViewModel_Factory implements Factory<SingleTvSeriesViewModel> {
  private final Provider<GetTvSeriesDetailsRepository> singleTvSeriesDetailsRepositoryProvider;

  private final Provider<LocalFilmsRepository> localMoviesRepositoryProvider;

  /**
   * A movie-details repository is needed here as well as the TV-series one, so both must be bound
   * in the graph for this factory to work.
   */
  private final Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PrefsDataStore> prefsDataStoreProvider;

  public SingleTvSeriesViewModel_Factory(
      Provider<GetTvSeriesDetailsRepository> singleTvSeriesDetailsRepositoryProvider,
      Provider<LocalFilmsRepository> localMoviesRepositoryProvider,
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider) {
    this.singleTvSeriesDetailsRepositoryProvider = singleTvSeriesDetailsRepositoryProvider;
    this.localMoviesRepositoryProvider = localMoviesRepositoryProvider;
    this.movieDetailsRepositoryProvider = movieDetailsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prefsDataStoreProvider = prefsDataStoreProvider;
  }

  @Override
  public SingleTvSeriesViewModel get() {
    // The arguments follow the parameter order of newInstance: TV-series repository, local films,
    // movie details, handle, prefs. Every provider is called once per get().
    return newInstance(singleTvSeriesDetailsRepositoryProvider.get(), localMoviesRepositoryProvider.get(), movieDetailsRepositoryProvider.get(), savedStateHandleProvider.get(), prefsDataStoreProvider.get());
  }

  public static SingleTvSeriesViewModel_Factory create(
      Provider<GetTvSeriesDetailsRepository> singleTvSeriesDetailsRepositoryProvider,
      Provider<LocalFilmsRepository> localMoviesRepositoryProvider,
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefsDataStore> prefsDataStoreProvider) {
    // Each create() call returns a new factory, unlike the factories with no dependencies that
    // share a single instance.
    return new SingleTvSeriesViewModel_Factory(singleTvSeriesDetailsRepositoryProvider, localMoviesRepositoryProvider, movieDetailsRepositoryProvider, savedStateHandleProvider, prefsDataStoreProvider);
  }

  /**
   * Takes dependencies that are already resolved and keeps the constructor's parameter order, so
   * callers can bypass the providers.
   */
  public static SingleTvSeriesViewModel newInstance(
      GetTvSeriesDetailsRepository singleTvSeriesDetailsRepository,
      LocalFilmsRepository localMoviesRepository,
      GetMovieDetailsRepository movieDetailsRepository, SavedStateHandle savedStateHandle,
      PrefsDataStore prefsDataStore) {
    return new SingleTvSeriesViewModel(singleTvSeriesDetailsRepository, localMoviesRepository, movieDetailsRepository, savedStateHandle, prefsDataStore);
  }
}
