package com.obrabex.moviez.util

import java.io.IOException
import java.net.SocketTimeoutException

suspend fun <T> safeApiCall(request: suspend () -> T): Result<T> {
    return try {
        Result.Success(request())
    } catch (e: Exception) {
        // SocketTimeoutException extends IOException, so its branch must come before the
        // IOException branch.
        when (e) {
            is SocketTimeoutException -> {
                Result.Error("Unexpected error occurred! Please try again later")
            }
            is IOException -> Result.Error("No internet connection!!")
            else -> Result.Error(e.message)
        }
    }
}
