/*
 * Declares the method Hilt uses to inject dependencies into an OfflineVideoPlayerActivity.
 */
package com.obrabex.moviez.watch;

public interface OfflineVideoPlayerActivity_GeneratedInjector {
  void injectOfflineVideoPlayerActivity(OfflineVideoPlayerActivity offlineVideoPlayerActivity);
}
