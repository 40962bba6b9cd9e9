/*
 * Registers SubscriptionViewModel with Hilt's view-model multibindings: BindsModule puts the
 * instance into a ViewModel map keyed by its class name, and KeyModule adds that same name to a
 * string set.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubscriptionViewModel_HiltModules {
  private SubscriptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string KeyModule.provide returns, so both entries name
     * one class.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionViewModel")
    public abstract ViewModel binds(SubscriptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionViewModel";
    }
  }
}
