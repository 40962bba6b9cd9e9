/*
 * Gives Dagger the download view model's key string. get() and the static provide() both call
 * KeyModule.provide(), and checkNotNullFromProvides fails on a null result. create() returns a
 * single instance, which the nested holder class creates lazily on first access.
 */
package com.obrabex.moviez.featureMovies.presentation.downloads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DownloadScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DownloadScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DownloadScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
