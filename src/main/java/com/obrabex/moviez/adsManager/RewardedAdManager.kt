package com.obrabex.moviez.adsManager

import android.app.Activity
import android.content.Context
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import timber.log.Timber

class RewardedAdManager(
    private val context: Context,
    private val adUnitId: String,
) : IUnityAdsLoadListener, IUnityAdsShowListener {

    private var rewardCallback: (() -> Unit)? = null
    private var isLoaded = false

    init {
        UnityAds.load(adUnitId, this)
    }

    /**
     * When no ad is loaded, onComplete runs immediately, so the caller goes on without an ad.
     */
    fun showAd(activity: Activity, onComplete: () -> Unit) {
        if (!isLoaded) {
            Timber.tag("RewardedAdManager").w("Ad not loaded or not ready")
            onComplete()
            return
        }
        rewardCallback = onComplete
        UnityAds.show(activity, adUnitId, UnityAdsShowOptions(), this)
    }

    override fun onUnityAdsAdLoaded(placementId: String) {
        if (placementId == adUnitId) isLoaded = true
    }

    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
        Timber.tag("RewardedAdManager").e("Ad load failed: $message")
        isLoaded = false
    }

    override fun onUnityAdsShowStart(placementId: String) {}
    override fun onUnityAdsShowClick(placementId: String) {}

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        // Not ready until the reload reports it, so a showAd before then goes on without an ad.
        isLoaded = false
        // The reward runs only for this placement and a fully watched ad. Skipped ads clear the
        // callback without calling it.
        if (placementId == adUnitId && state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            rewardCallback?.invoke()
        }
        rewardCallback = null
        UnityAds.load(adUnitId, this)
    }

    // Called if the ad fails to appear at show-time (different from load failure)
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        Timber.tag("RewardedAdManager").e("Show failed: $message")
        // As with no ad loaded, the caller goes on without the ad.
        rewardCallback?.invoke()
        rewardCallback = null
        UnityAds.load(adUnitId, this) // reload for next time
    }
}
