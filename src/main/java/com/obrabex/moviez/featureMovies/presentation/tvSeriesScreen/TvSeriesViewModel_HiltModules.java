/*
 * Pairs two Dagger modules. BindsModule puts TvSeriesViewModel into a map of ViewModel keyed by
 * string, and KeyModule adds the same fully qualified class name to a set of strings.
 */
package com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers {@link TvSeriesViewModel} under its class name so Hilt can build it.
 */
public final class TvSeriesViewModel_HiltModules {
  private TvSeriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string KeyModule returns character for character, or the set and
     * the map would name different view models.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen.TvSeriesViewModel")
    public abstract ViewModel binds(TvSeriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureMovies.presentation.tvSeriesScreen.TvSeriesViewModel";
    }
  }
}
