/*
 * Supplies the filter view model's key string to Dagger. get() and the static provide() both call
 * KeyModule.provide(), and checkNotNullFromProvides throws if that call returns null. create()
 * returns one shared factory, which the nested holder class builds lazily.
 */
package com.obrabex.moviez.featureMovies.presentation.filterScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FilterScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
