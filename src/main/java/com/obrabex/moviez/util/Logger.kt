package com.obrabex.moviez.util

import timber.log.Timber

/** The app's debug log; FilmioApplication plants the tree it writes to. */
object Logger {
    fun d(message: String) = Timber.d(message)
}
