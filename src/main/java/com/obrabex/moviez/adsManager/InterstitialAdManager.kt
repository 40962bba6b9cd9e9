/*
 * Loads one Unity Ads interstitial placement when constructed and shows it on request, reporting
 * through a callback whether it was watched to the end. The load listener sets a ready flag;
 * showAd stores the caller's callback, which the show-complete or show-failure listener invokes
 * once, clears, and then starts a reload.
 */
package com.obrabex.moviez.adsManager

import android.app.Activity
import android.content.Context
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import timber.log.Timber

class InterstitialAdManager(
    private val context: Context,
    private val adUnitId: String,
) : IUnityAdsLoadListener, IUnityAdsShowListener {

    private var adCallback: ((Boolean) -> Unit)? = null  // true = completed, false = skipped/failed
    private var isLoaded = false

    init {
        UnityAds.load(adUnitId, this)
    }

    fun showAd(activity: Activity, onResult: (completed: Boolean) -> Unit) {
        // With no finished load, the caller gets false at once and nothing is shown.
        if (!isLoaded) {
            Timber.tag("InterstitialAdManager").w("Ad not loaded or ready")
            onResult(false)
            return
        }
        adCallback = onResult
        UnityAds.show(activity, adUnitId, UnityAdsShowOptions(), this)
    }

    override fun onUnityAdsAdLoaded(placementId: String) {
        // Only a load for this manager's own placement marks it ready.
        if (placementId == adUnitId) isLoaded = true
    }

    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
        Timber.tag("InterstitialAdManager").e("Load failed: $message")
        isLoaded = false
    }

    override fun onUnityAdsShowStart(placementId: String) {}
    override fun onUnityAdsShowClick(placementId: String) {}

    override fun onUnityAdsShowComplete(
        placementId: String,
        state: UnityAds.UnityAdsShowCompletionState
    ) {
        // A showAd call before the reload reports back gets false.
        isLoaded = false
        val completed = state == UnityAds.UnityAdsShowCompletionState.COMPLETED
        adCallback?.invoke(completed)
        // Cleared so a later listener call can't invoke the same callback again.
        adCallback = null
        // Reload for next use
        UnityAds.load(adUnitId, this)
    }

    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        Timber.tag("InterstitialAdManager").e("Show failed: $message")
        adCallback?.invoke(false)
        adCallback = null
        UnityAds.load(adUnitId, this)
    }
}
