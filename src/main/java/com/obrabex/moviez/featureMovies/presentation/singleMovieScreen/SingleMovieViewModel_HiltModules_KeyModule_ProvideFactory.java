/*
 * Exposes the single-movie KeyModule string as a Dagger Factory. create() always hands back one
 * shared factory object, and each get() checks the provided string for null.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleMovieViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingleMovieViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(SingleMovieViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built only once the holder class is first touched by create(), and the JVM
   * initializes the class only once.
   */
  private static final class InstanceHolder {
    private static final SingleMovieViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingleMovieViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
