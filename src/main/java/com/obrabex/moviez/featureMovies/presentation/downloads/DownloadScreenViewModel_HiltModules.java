/*
 * Adds DownloadScreenViewModel to Hilt's view models. KeyModule contributes the class's fully
 * qualified name to a string set, and BindsModule puts the view model into a ViewModel map under
 * that same name.
 */
package com.obrabex.moviez.featureMovies.presentation.downloads;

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
public final class DownloadScreenViewModel_HiltModules {
  private DownloadScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureMovies.presentation.downloads.DownloadScreenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule.provide() returns; if the two differ, the name in
     * the set has no matching map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.downloads.DownloadScreenViewModel")
    public abstract ViewModel binds(DownloadScreenViewModel vm);
  }
}
