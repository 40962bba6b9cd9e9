/*
 * Builds PaymentMethodViewModel instances for Dagger from a SavedStateHandle provider and a
 * SettingsRepository provider. create wraps both providers, get resolves them in that order on
 * every call, and newInstance hands the results to the view model constructor.
 */
package com.obrabex.moviez.featureSettings.presentation.paymentMethods;

import androidx.lifecycle.SavedStateHandle;

import com.obrabex.moviez.featureSettings.domain.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodViewModel_Factory implements Factory<PaymentMethodViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public PaymentMethodViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public PaymentMethodViewModel get() {
    // The provider order must line up with newInstance's parameters, handle first and repository
    // second. Swapping them would not compile because the types differ.
    return newInstance(savedStateHandleProvider.get(), settingsRepositoryProvider.get());
  }

  public static PaymentMethodViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new PaymentMethodViewModel_Factory(savedStateHandleProvider, settingsRepositoryProvider);
  }

  public static PaymentMethodViewModel newInstance(SavedStateHandle savedStateHandle,
      SettingsRepository settingsRepository) {
    return new PaymentMethodViewModel(savedStateHandle, settingsRepository);
  }
}
