/*
 * Builds the FilmDatabase binding for Dagger by handing a Context from the injected provider to
 * AppModule's provideFilmDatabase.
 */
package com.obrabex.moviez.di;

import android.content.Context;

import com.obrabex.moviez.featureMovies.data.local.FilmDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFilmDatabaseFactory implements Factory<FilmDatabase> {
    private final Provider<Context> contextProvider;

    public AppModule_ProvideFilmDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FilmDatabase get() {
        // No instance is kept here, so each get asks the module for the database again; whether
        // that yields one shared database depends on what the module returns.
        return provideFilmDatabase(contextProvider.get());
    }

    public static AppModule_ProvideFilmDatabaseFactory create(Provider<Context> contextProvider) {
        return new AppModule_ProvideFilmDatabaseFactory(contextProvider);
    }

    public static FilmDatabase provideFilmDatabase(Context context) {
        return Preconditions.<FilmDatabase>checkNotNullFromProvides(com.obrabex.moviez.di.AppModule.INSTANCE.provideFilmDatabase(context));
    }
}
