/*
 * Registers HomeScreenViewModel with Hilt through two Dagger modules. KeyModule adds the class's
 * fully qualified name to a set of strings, and BindsModule places the view model into a map of
 * ViewModel bindings under that same name. Hilt can then recognise the class and find its provider
 * by name.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeScreenViewModel_HiltModules {
  private HomeScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The concatenation yields exactly the StringKey used in BindsModule below, and the two
      // strings must stay equal for the lookup to match.
      return "com.obrabex.moviez.featureMovies.presentation.homeScreen." + "HomeScreenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.homeScreen.HomeScreenViewModel")
    public abstract ViewModel binds(HomeScreenViewModel vm);
  }
}
