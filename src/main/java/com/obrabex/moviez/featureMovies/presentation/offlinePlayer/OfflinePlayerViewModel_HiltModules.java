/*
 * Registers OfflinePlayerViewModel with Hilt through two Dagger modules. KeyModule contributes the
 * class's fully qualified name to a string set, and BindsModule binds the view model into a
 * ViewModel map keyed by that name. Hilt can then identify the class and locate its provider.
 */
package com.obrabex.moviez.featureMovies.presentation.offlinePlayer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OfflinePlayerViewModel_HiltModules {
  private OfflinePlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Joins into precisely the StringKey given in BindsModule, and the two must remain identical
      // for the set entry and the map key to match.
      return "com.obrabex.moviez.featureMovies.presentation.offlinePlayer." + "OfflinePlayerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.offlinePlayer.OfflinePlayerViewModel")
    public abstract ViewModel binds(OfflinePlayerViewModel vm);
  }
}
