/*
 * Pairs two Dagger modules for VideoPlayerViewModel. BindsModule enters it into the string-keyed
 * ViewModel map, and KeyModule enters its fully qualified class name into a set of strings.
 */
package com.obrabex.moviez.featureMovies.presentation.videoPlayer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers {@link VideoPlayerViewModel} under its class name so Hilt can build it.
 */
public final class VideoPlayerViewModel_HiltModules {
  private VideoPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrabex.moviez.featureMovies.presentation.videoPlayer.VideoPlayerViewModel")
    public abstract ViewModel binds(VideoPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The string returned here must stay identical to the StringKey on binds above, since the two
     * entries name the same view model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.obrabex.moviez.featureMovies.presentation.videoPlayer.VideoPlayerViewModel";
    }
  }
}
