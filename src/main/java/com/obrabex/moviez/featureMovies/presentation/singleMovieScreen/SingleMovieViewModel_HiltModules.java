/*
 * Registers SingleMovieViewModel with Hilt through two Dagger modules. Both modules must name the
 * view model by the same fully qualified class name.
 */
package com.obrabex.moviez.featureMovies.presentation.singleMovieScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SingleMovieViewModel_HiltModules {
  private SingleMovieViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds the injected SingleMovieViewModel into the ViewModel map under its class name, the
     * same string that KeyModule contributes.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.SingleMovieViewModel")
    public abstract ViewModel binds(SingleMovieViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Adds this view model's class name to a string set that Dagger merges with the contributions
     * from every other module.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.SingleMovieViewModel";
    }
  }
}
