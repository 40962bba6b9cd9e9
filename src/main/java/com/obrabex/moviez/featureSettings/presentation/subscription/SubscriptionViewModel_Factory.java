/*
 * Builds SubscriptionViewModel instances for Dagger: get() takes a SettingsRepository from the
 * stored provider and hands it to newInstance, which calls the constructor; create wraps a
 * provider in a new factory.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription;

import com.obrabex.moviez.featureSettings.domain.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SubscriptionViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // The provider is asked on every call, so each get() makes a new view model.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SubscriptionViewModel_Factory(settingsRepositoryProvider);
  }

  /**
   * Static, so callers holding a repository can build the view model without a factory.
   */
  public static SubscriptionViewModel newInstance(SettingsRepository settingsRepository) {
    return new SubscriptionViewModel(settingsRepository);
  }
}
