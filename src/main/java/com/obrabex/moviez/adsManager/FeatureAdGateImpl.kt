package com.obrabex.moviez.adsManager

import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import kotlinx.coroutines.flow.first

/**
 * Limits the number of times a feature can be used without watching an ad.
 */
class FeatureAdGateImpl(private val prefsDataStore: PrefsDataStore) : FeatureAdGate {
    companion object{
         /**
          * With 2, the stored count runs 0, 1, 2, 3, then back to 0, and an ad is due at counts 2
          * and 3.
          */
         const val MAX_FREE_TIMES = 2
    }
    /** Returns true when the user should watch an ad before using the feature. */
    override suspend fun shouldShowAd(): Boolean {
        // first() takes only the current stored value, then stops collecting.
        val count = prefsDataStore.getCount().first().toInt()
        return count >= MAX_FREE_TIMES
    }

    /** Records one use of the gated feature; the counter wraps to zero once it exceeds MAX_FREE_TIMES. */
    override suspend fun onFeatureUsed() {
        val count = prefsDataStore.getCount().first().toInt()
        if (count > MAX_FREE_TIMES){
            prefsDataStore.setCount(0)
        }else{
            prefsDataStore.setCount(count + 1)
        }
    }

    /** Resets the usage counter, granting another batch of free uses. */
    override suspend fun resetCounter() {
        prefsDataStore.setCount(0)
    }
}
