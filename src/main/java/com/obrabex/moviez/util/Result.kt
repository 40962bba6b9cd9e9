/*
 * Runs a suspending call and returns Success with its value, or Error with a message, instead of
 * letting an exception escape. Cancellation is rethrown rather than wrapped.
 */
package com.obrabex.moviez.util

import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

sealed class Result<out T>(val data: T?, val message: String?) {
    class Success<out T>(data: T) : Result<T>(data, null)
    class Error(message: String?) : Result<Nothing>(null, message)
}

suspend fun <T> safeApiCall(request: suspend () -> T): Result<T> {
    return try {
        Result.Success(request())
    } catch (e: CancellationException) {
        // A cancelled caller stops here instead of going on with an error result.
        throw e
    } catch (e: Exception) {
        // SocketTimeoutException is a subclass of IOException, so it must be tested first to get
        // its own message.
        when (e) {
            is SocketTimeoutException -> {
                Result.Error("Unexpected error occurred! Please try again later")
            }
            is IOException -> Result.Error("No internet connection!!")
            else -> Result.Error(e.message)
        }
    }
}
