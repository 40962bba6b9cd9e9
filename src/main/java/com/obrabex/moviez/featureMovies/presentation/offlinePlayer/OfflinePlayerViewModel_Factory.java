/*
 * Creates OfflinePlayerViewModel instances by resolving a provider of the media3 DownloadManager
 * inside get and passing it to the constructor through newInstance. The static create wraps a
 * given provider in a new factory.
 */
package com.obrabex.moviez.featureMovies.presentation.offlinePlayer;

import androidx.media3.exoplayer.offline.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflinePlayerViewModel_Factory implements Factory<OfflinePlayerViewModel> {
  private final Provider<DownloadManager> downloadManagerProvider;

  public OfflinePlayerViewModel_Factory(Provider<DownloadManager> downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public OfflinePlayerViewModel get() {
    // A new view model is built on every call, and whether they share one DownloadManager depends
    // on the provider supplied.
    return newInstance(downloadManagerProvider.get());
  }

  public static OfflinePlayerViewModel_Factory create(
      Provider<DownloadManager> downloadManagerProvider) {
    return new OfflinePlayerViewModel_Factory(downloadManagerProvider);
  }

  public static OfflinePlayerViewModel newInstance(DownloadManager downloadManager) {
    return new OfflinePlayerViewModel(downloadManager);
  }
}
