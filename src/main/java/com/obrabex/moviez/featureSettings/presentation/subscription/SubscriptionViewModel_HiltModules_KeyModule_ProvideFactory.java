/*
 * Supplies the SubscriptionViewModel key string to Dagger by delegating to KeyModule.provide.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance; the holder class delays creating it until the first call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so no null key is passed
    // on.
    return Preconditions.checkNotNullFromProvides(SubscriptionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
