/*
 * Fills the filmDatabase field of MediaDownloadService: injectMembers fetches a FilmDatabase from
 * the stored provider and passes it to the static injectFilmDatabase, which assigns it.
 */
package com.obrabex.moviez.util;

import com.obrabex.moviez.featureMovies.data.local.FilmDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaDownloadService_MembersInjector implements MembersInjector<MediaDownloadService> {
  private final Provider<FilmDatabase> filmDatabaseProvider;

  public MediaDownloadService_MembersInjector(Provider<FilmDatabase> filmDatabaseProvider) {
    this.filmDatabaseProvider = filmDatabaseProvider;
  }

  public static MembersInjector<MediaDownloadService> create(
      Provider<FilmDatabase> filmDatabaseProvider) {
    return new MediaDownloadService_MembersInjector(filmDatabaseProvider);
  }

  @Override
  public void injectMembers(MediaDownloadService instance) {
    // The provider is queried on each injection, not once when the injector is built.
    injectFilmDatabase(instance, filmDatabaseProvider.get());
  }

  public static void injectFilmDatabase(MediaDownloadService instance, FilmDatabase filmDatabase) {
    // Writes the field directly from another class, so filmDatabase cannot be private.
    instance.filmDatabase = filmDatabase;
  }
}
