/*
 * Contract for supplying a device signature string to callers.
 */
package com.obrabex.moviez.util

interface DeviceSignatureManager {
    fun getDeviceSignature(): String
}
