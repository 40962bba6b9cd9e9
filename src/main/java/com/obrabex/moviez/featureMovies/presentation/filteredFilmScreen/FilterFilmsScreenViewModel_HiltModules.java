/*
 * Registers FilterFilmsScreenViewModel with Hilt. KeyModule contributes the class's fully
 * qualified name to a string set, and BindsModule binds the view model into a ViewModel map under
 * the same name. Both string literals must stay equal so the set entry matches the map key.
 */
package com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen;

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
public final class FilterFilmsScreenViewModel_HiltModules {
  private FilterFilmsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen.FilterFilmsScreenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen.FilterFilmsScreenViewModel")
    public abstract ViewModel binds(FilterFilmsScreenViewModel vm);
  }
}
