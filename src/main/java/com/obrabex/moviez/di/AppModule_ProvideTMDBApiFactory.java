/*
 * Supplies TMDBApi to Dagger with no dependencies, calling AppModule's provideTMDBApi on each get.
 */
package com.obrabex.moviez.di;

import com.obrabex.moviez.featureMovies.data.remote.TMDBApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTMDBApiFactory implements Factory<TMDBApi> {
    @Override // javax.inject.Provider
    public TMDBApi get() {
        return provideTMDBApi();
    }

    public static AppModule_ProvideTMDBApiFactory create() {
        // Since the factory has no fields, one instance held in InstanceHolder serves every
        // caller; the nested class is initialised lazily on first access, so the instance is
        // created only when create first runs.
        return AppModule_ProvideTMDBApiFactory.InstanceHolder.INSTANCE;
    }

    public static TMDBApi provideTMDBApi() {
        return Preconditions.checkNotNullFromProvides(com.obrabex.moviez.di.AppModule.INSTANCE.provideTMDBApi());
    }

    private static final class InstanceHolder {
        private static final com.obrabex.moviez.di.AppModule_ProvideTMDBApiFactory INSTANCE = new com.obrabex.moviez.di.AppModule_ProvideTMDBApiFactory();

        private InstanceHolder() {
        }
    }
}
