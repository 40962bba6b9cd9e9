/*
 * Checks that DeviceSignatureManagerImpl stores part of its signature in its own SharedPreferences
 * and gives an identical signature from a new instance.
 */
package com.obrabex.moviez.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceSignatureManagerImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun storedPartStaysAcrossCallsAndInstances() {
        val first = DeviceSignatureManagerImpl(context).getDeviceSignature()
        val stored = context.getSharedPreferences(DeviceSignatureManagerImpl.PREFS_NAME, Context.MODE_PRIVATE)
            .getString(DeviceSignatureManagerImpl.KEY_SIGNATURE, null)!!

        // The stored value's first dash-separated piece must sit between dashes in the signature;
        // for a stored "ab-cd", "-ab-" must appear.
        assertTrue(first.contains("-" + stored.split("-")[0] + "-"))
        // A second instance reads the same stored part, so it must return the same signature.
        assertEquals(first, DeviceSignatureManagerImpl(context).getDeviceSignature())
    }
}
