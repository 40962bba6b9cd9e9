package com.obrabex.moviez.util

/**
 * Success always has a null message; Error always has null data.
 */
sealed class Result<out T>(val data: T?, val message: String?) {
    class Success<out T>(data: T) : Result<T>(data, null)
    class Error(message: String?) : Result<Nothing>(null, message)
}
