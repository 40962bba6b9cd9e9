/*
 * Declares the method Hilt uses to inject dependencies into a WatchMovieActivity.
 */
package com.obrabex.moviez.watch;

public interface WatchMovieActivity_GeneratedInjector {
  void injectWatchMovieActivity(WatchMovieActivity watchMovieActivity);
}
