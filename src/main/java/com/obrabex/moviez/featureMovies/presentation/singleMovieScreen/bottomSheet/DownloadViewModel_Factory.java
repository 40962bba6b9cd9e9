/*
 * Creates DownloadViewModel, which needs no dependencies. One stateless factory is therefore
 * shared, and each get() simply calls the no-argument constructor.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet;

import dagger.internal.Factory;

public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  @Override
  public DownloadViewModel get() {
    return newInstance();
  }

  public static DownloadViewModel_Factory create() {
    // Returns the same factory every time, because it carries no state.
    return InstanceHolder.INSTANCE;
  }

  public static DownloadViewModel newInstance() {
    return new DownloadViewModel();
  }

  /**
   * The holder defers building INSTANCE until create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final DownloadViewModel_Factory INSTANCE = new DownloadViewModel_Factory();
  }
}
