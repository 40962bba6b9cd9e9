/*
 * Declares the method Hilt uses to inject dependencies into a MediaDownloadService.
 */
package com.obrabex.moviez.util;

public interface MediaDownloadService_GeneratedInjector {
  void injectMediaDownloadService(MediaDownloadService mediaDownloadService);
}
