/*
 * Pairs two Dagger modules for PaymentMethodViewModel. BindsModule adds the view model to a map of
 * ViewModel keyed by string, and KeyModule adds the same fully qualified class name to a set of
 * strings.
 */
package com.obrabex.moviez.featureSettings.presentation.paymentMethods;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers {@link PaymentMethodViewModel} under its class name so Hilt can build it.
 */
public final class PaymentMethodViewModel_HiltModules {
  private PaymentMethodViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Renaming or moving the class means updating this key and the KeyModule string together.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureSettings.presentation.paymentMethods.PaymentMethodViewModel")
    public abstract ViewModel binds(PaymentMethodViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureSettings.presentation.paymentMethods.PaymentMethodViewModel";
    }
  }
}
