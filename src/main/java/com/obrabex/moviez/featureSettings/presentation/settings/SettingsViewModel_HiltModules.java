/*
 * Registers SettingsViewModel with Hilt's view-model multibindings: BindsModule puts the instance
 * into a map of ViewModels keyed by its class name, and KeyModule adds that same name to a set of
 * strings.
 */
package com.obrabex.moviez.featureSettings.presentation.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string equals the one KeyModule.provide returns, so the map entry and the set entry
     * name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureSettings.presentation.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureSettings.presentation.settings.SettingsViewModel";
    }
  }
}
