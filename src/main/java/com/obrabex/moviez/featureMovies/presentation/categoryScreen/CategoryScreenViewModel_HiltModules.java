/*
 * Registers CategoryScreenViewModel with Hilt's view-model lookup through two Dagger modules.
 * KeyModule adds the class's fully qualified name to a set of strings, and BindsModule maps that
 * same string to the view model as a ViewModel. Both literals must stay identical so the name in
 * the set matches its map entry.
 */
package com.obrabex.moviez.featureMovies.presentation.categoryScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryScreenViewModel_HiltModules {
  // Only the nested modules are used, so this holder is never instantiated.
  private CategoryScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureMovies.presentation.categoryScreen.CategoryScreenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.categoryScreen.CategoryScreenViewModel")
    public abstract ViewModel binds(CategoryScreenViewModel vm);
  }
}
