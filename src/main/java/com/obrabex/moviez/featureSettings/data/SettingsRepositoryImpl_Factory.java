/*
 * Builds SettingsRepositoryImpl instances for Dagger from providers of an Android Context, a
 * MoviezApi and a PrefsDataStore. The static create bundles the providers into a factory, get
 * resolves all three on each call, and newInstance forwards them to the constructor in that order.
 */
package com.obrabex.moviez.featureSettings.data;

import android.content.Context;

import com.obrabex.moviez.featureAuthentication.data.MoviezApi;
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepositoryImpl_Factory implements Factory<SettingsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<MoviezApi> moviezApiProvider;

  private final Provider<PrefsDataStore> prefsDataStoreProvider;

  public SettingsRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<MoviezApi> moviezApiProvider, Provider<PrefsDataStore> prefsDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.moviezApiProvider = moviezApiProvider;
    this.prefsDataStoreProvider = prefsDataStoreProvider;
  }

  @Override
  public SettingsRepositoryImpl get() {
    // Nothing is cached here, so each get produces a new repository. Any sharing depends on how
    // the calling component scopes this binding.
    return newInstance(contextProvider.get(), moviezApiProvider.get(), prefsDataStoreProvider.get());
  }

  public static SettingsRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<MoviezApi> moviezApiProvider, Provider<PrefsDataStore> prefsDataStoreProvider) {
    return new SettingsRepositoryImpl_Factory(contextProvider, moviezApiProvider, prefsDataStoreProvider);
  }

  public static SettingsRepositoryImpl newInstance(Context context, MoviezApi moviezApi,
      PrefsDataStore prefsDataStore) {
    return new SettingsRepositoryImpl(context, moviezApi, prefsDataStore);
  }
}
