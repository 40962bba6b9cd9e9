/*
 * Shared constants: two API base URLs, a per-page count and an app version number.
 */
package com.obrabex.moviez.util

object Constants {
    const val BASE_URL = "https://api.themoviedb.org/3/"
    const val MOVIEZ_BASE_URL = "https://api.moviez.app/"
    const val MOVIES_PER_PAGE = 20
    const val APP_VERSION = 3
}
