/*
 * Suspending calls to decide on, count and reset ad-gated feature uses.
 */
package com.obrabex.moviez.adsManager

interface FeatureAdGate {
    suspend fun shouldShowAd(): Boolean
    suspend fun onFeatureUsed()
    suspend fun resetCounter()
}
