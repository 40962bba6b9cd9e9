/*
 * Builds a device signature from the phone model, a stored random UUID segment and the network
 * country code. The UUID is generated on the first call and saved in private shared preferences,
 * so later calls reuse it.
 */
package com.obrabex.moviez.util

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.edit
import java.util.Locale
import java.util.UUID

class DeviceSignatureManagerImpl(private val context: Context) : DeviceSignatureManager {

    companion object {
        const val PREFS_NAME = "device_signature_prefs"
        const val KEY_SIGNATURE = "device_signature"
    }


    override fun getDeviceSignature(): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        var fixed = prefs.getString(KEY_SIGNATURE, null)

        // Only when nothing is stored: create the UUID and persist it so every later call returns
        // the same middle part.
        if (fixed == null) {
            fixed = UUID.randomUUID().toString()
            prefs.edit { putString(KEY_SIGNATURE, fixed) }
        }

        val model = Build.MODEL
        val androidIdPart = fixed.split("-")[0] // e.g., 2dd250d8
        // May be null without a network country; Kotlin string interpolation then inserts the text
        // "null".
        val country = getNetworkCountry()

        return "$model-$androidIdPart-$country"
    }

    fun getLocaleCountry(): String {
        return Locale.getDefault().country // "BW"
    }

    fun getNetworkCountry(): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.networkCountryIso?.uppercase() // MNO country
    }
}
