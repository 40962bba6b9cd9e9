/*
 * Registers FilterScreenViewModel with Hilt through two Dagger modules. KeyModule puts the class's
 * fully qualified name into a string set, and BindsModule binds the view model into a ViewModel
 * map under that name.
 */
package com.obrabex.moviez.featureMovies.presentation.filterScreen;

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
public final class FilterScreenViewModel_HiltModules {
  private FilterScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureMovies.presentation.filterScreen.FilterScreenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here and the string from KeyModule.provide() have to stay identical for the two
     * registrations to match.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.filterScreen.FilterScreenViewModel")
    public abstract ViewModel binds(FilterScreenViewModel vm);
  }
}
