/*
 * Exposes VideoLoadingViewModel_HiltModules.KeyModule.provide as a Factory of String. create hands
 * out one lazily built shared instance, and both get and provide return the key after Dagger's
 * non-null check.
 */
package com.obrabex.moviez.featureMovies.presentation.videoLoading;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoLoadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoLoadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(VideoLoadingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VideoLoadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoLoadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
