/*
 * Supplies the MoviezApi binding with no inputs, delegating straight to AppModule's
 * provideMoviezApi.
 */
package com.obrabex.moviez.di;

import com.obrabex.moviez.featureAuthentication.data.MoviezApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMoviezApiFactory implements Factory<MoviezApi> {
    @Override // javax.inject.Provider
    public MoviezApi get() {
        return provideMoviezApi();
    }

    public static AppModule_ProvideMoviezApiFactory create() {
        // The factory holds no state, so every create call returns the one instance from
        // InstanceHolder, which the JVM builds the first time the holder class is touched.
        return AppModule_ProvideMoviezApiFactory.InstanceHolder.INSTANCE;
    }

    public static MoviezApi provideMoviezApi() {
        return Preconditions.checkNotNullFromProvides(com.obrabex.moviez.di.AppModule.INSTANCE.provideMoviezApi());
    }

    private static final class InstanceHolder {
        private static final com.obrabex.moviez.di.AppModule_ProvideMoviezApiFactory INSTANCE = new com.obrabex.moviez.di.AppModule_ProvideMoviezApiFactory();

        private InstanceHolder() {
        }
    }
}
