// Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad service that no registry serves: only the
// members the ad managers call. A load reports the placement loaded; a show reports its start, then
// its completion. Callbacks come on the main looper, as the SDK delivers them.
package com.unity3d.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowClick(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}

class UnityAdsShowOptions

object UnityAds {
    enum class UnityAdsLoadError { INTERNAL_ERROR }
    enum class UnityAdsShowError { NOT_READY }
    enum class UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    private val main get() = Handler(Looper.getMainLooper())

    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener) {
        main.post { listener.onUnityAdsAdLoaded(placementId) }
    }

    @JvmStatic
    fun show(activity: Activity, placementId: String, showOptions: UnityAdsShowOptions, listener: IUnityAdsShowListener) {
        main.post {
            listener.onUnityAdsShowStart(placementId)
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
        }
    }
}
