/*
 * Hands the category view model's key string to Dagger. get() and the static provide() both call
 * KeyModule.provide(), and checkNotNullFromProvides rejects a null return. create() returns one
 * shared factory, which the nested holder class builds lazily the first time it is read.
 */
package com.obrabex.moviez.featureMovies.presentation.categoryScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CategoryScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CategoryScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CategoryScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
