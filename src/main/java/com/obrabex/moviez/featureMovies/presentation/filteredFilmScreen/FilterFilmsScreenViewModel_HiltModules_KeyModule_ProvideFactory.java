/*
 * Provides the filtered-films view model's key string to Dagger. get() and the static provide()
 * both call KeyModule.provide(), and checkNotNullFromProvides throws on a null return. create()
 * returns one shared factory, created lazily by the nested holder class when it is first read.
 */
package com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterFilmsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterFilmsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FilterFilmsScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FilterFilmsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilterFilmsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
