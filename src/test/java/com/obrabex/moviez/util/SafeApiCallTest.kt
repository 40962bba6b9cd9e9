/*
 * Checks how safeApiCall maps a request's outcome to Result. A value becomes Success with that
 * data. A socket timeout gives a generic message, any other IOException the no-internet message,
 * and other exceptions their own message.
 */
package com.obrabex.moviez.util

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.net.SocketTimeoutException

class SafeApiCallTest {
    private fun <T> call(request: suspend () -> T) = runBlocking { safeApiCall(request) }

    @Test
    fun mapsEachFailureToItsMessage() {
        val ok = call { 42 }
        assertTrue(ok is Result.Success)
        assertEquals(42, ok.data)

        // SocketTimeoutException is itself an IOException, yet it gets the generic text, so it
        // must be matched before the IOException case.
        val timeout = call<Int> { throw SocketTimeoutException("slow") }
        assertTrue(timeout is Result.Error)
        assertEquals("Unexpected error occurred! Please try again later", timeout.message)
        assertNull(timeout.data)

        assertEquals("No internet connection!!", call<Int> { throw IOException("down") }.message)
        // A non-IO exception's own message is passed through unchanged.
        assertEquals("bad answer", call<Int> { throw IllegalStateException("bad answer") }.message)
    }
}
