/*
 * Exposes the TV-series KeyModule string through a Dagger Factory. create() returns one lazily
 * built shared instance, and get() returns the provided string after a null check.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleTvSeriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingleTvSeriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() yields null, so a null key never
    // enters the set.
    return Preconditions.checkNotNullFromProvides(SingleTvSeriesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create() first runs, and the JVM initializes
   * it once.
   */
  private static final class InstanceHolder {
    private static final SingleTvSeriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingleTvSeriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
