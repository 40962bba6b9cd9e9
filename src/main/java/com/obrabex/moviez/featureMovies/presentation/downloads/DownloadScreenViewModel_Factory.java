/*
 * Builds a DownloadScreenViewModel from a movie-details repository and a media3 DownloadManager.
 * The constructor keeps both providers, and get() asks each provider for a value on every call and
 * passes the two to newInstance, which calls the view-model constructor. create() is the static
 * way to build the factory, and newInstance lets callers that already hold both dependencies skip
 * the providers.
 */
package com.obrabex.moviez.featureMovies.presentation.downloads;

import androidx.media3.exoplayer.offline.DownloadManager;

import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadScreenViewModel_Factory implements Factory<DownloadScreenViewModel> {
  private final Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider;

  // The factory caches nothing, so whether successive view models share one DownloadManager
  // depends on how this provider is scoped.
  private final Provider<DownloadManager> downloadManagerProvider;

  public DownloadScreenViewModel_Factory(
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.movieDetailsRepositoryProvider = movieDetailsRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DownloadScreenViewModel get() {
    return newInstance(movieDetailsRepositoryProvider.get(), downloadManagerProvider.get());
  }

  public static DownloadScreenViewModel_Factory create(
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new DownloadScreenViewModel_Factory(movieDetailsRepositoryProvider, downloadManagerProvider);
  }

  public static DownloadScreenViewModel newInstance(
      GetMovieDetailsRepository movieDetailsRepository, DownloadManager downloadManager) {
    return new DownloadScreenViewModel(movieDetailsRepository, downloadManager);
  }
}
