/*
 * Provides PrefsDataStore to Dagger: get pulls a Context from the injected provider and passes it
 * to AppModule's providePrefsDataStore, while the static method lets callers supply the Context
 * themselves.
 */
package com.obrabex.moviez.di;

import android.content.Context;

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePrefsDataStoreFactory implements Factory<PrefsDataStore> {
    private final Provider<Context> contextProvider;

    public AppModule_ProvidePrefsDataStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public PrefsDataStore get() {
        return providePrefsDataStore(contextProvider.get());
    }

    public static AppModule_ProvidePrefsDataStoreFactory create(Provider<Context> contextProvider) {
        return new AppModule_ProvidePrefsDataStoreFactory(contextProvider);
    }

    public static PrefsDataStore providePrefsDataStore(Context context) {
        // checkNotNullFromProvides throws when the module yields null, so a missing data store
        // fails at injection time.
        return Preconditions.checkNotNullFromProvides(com.obrabex.moviez.di.AppModule.INSTANCE.providePrefsDataStore(context));
    }
}
