/*
 * Hands Dagger a FeatureAdGate built from a PrefsDataStore: get takes the data store from the
 * injected provider and forwards it to provideFeatureAdGate on the shared AppModule instance. The
 * data store is resolved only when get runs, not when the factory is created, so building the
 * factory needs no data store yet.
 */
package com.obrabex.moviez.di;

import com.obrabex.moviez.adsManager.FeatureAdGate;
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFeatureAdGateFactory implements Factory<FeatureAdGate> {
    private final Provider<com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore> prefsDataStoreProvider;

    public AppModule_ProvideFeatureAdGateFactory(Provider<com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore> prefsDataStoreProvider) {
        this.prefsDataStoreProvider = prefsDataStoreProvider;
    }

    @Override
    public FeatureAdGate get() {
        return provideFeatureAdGate(prefsDataStoreProvider.get());
    }

    public static AppModule_ProvideFeatureAdGateFactory create(Provider<com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore> prefsDataStoreProvider) {
        return new AppModule_ProvideFeatureAdGateFactory(prefsDataStoreProvider);
    }

    public static FeatureAdGate provideFeatureAdGate(PrefsDataStore prefsDataStore) {
        // A null result from the module throws here rather than reaching consumers.
        return Preconditions.checkNotNullFromProvides(com.obrabex.moviez.di.AppModule.INSTANCE.provideFeatureAdGate(prefsDataStore));
    }
}
