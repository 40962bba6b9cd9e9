/*
 * Builds VideoPlayerViewModel instances for Dagger from a provider of GetMovieDetailsRepository.
 * create stores the provider in a new factory, get resolves it on each call, and newInstance
 * passes the repository straight to the constructor.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer;

import com.obrabex.moviez.featureMovies.domain.repository.GetMovieDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  private final Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider;

  public VideoPlayerViewModel_Factory(
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider) {
    this.movieDetailsRepositoryProvider = movieDetailsRepositoryProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Calling get twice yields two distinct view models, since newInstance always runs the
    // constructor.
    return newInstance(movieDetailsRepositoryProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(
      Provider<GetMovieDetailsRepository> movieDetailsRepositoryProvider) {
    return new VideoPlayerViewModel_Factory(movieDetailsRepositoryProvider);
  }

  public static VideoPlayerViewModel newInstance(GetMovieDetailsRepository movieDetailsRepository) {
    return new VideoPlayerViewModel(movieDetailsRepository);
  }
}
