/*
 * Launcher activity that, in onCreate, creates the interstitial ad manager and the subscription
 * manager and then sets Compose content whose theme follows the stored dark-theme flag. After a
 * successful payment it re-reads the subscription information from the settings repository and
 * shows a toast for each successful result. The navigation graph receives the ad manager and a
 * callback that pins or frees the screen orientation.
 */
package com.obrabex.moviez

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.obrabex.moviez.adsManager.InterstitialAdManager
import com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionManager
import com.obrabex.moviez.navigation.AppNavigation
import com.obrabex.moviez.ui.theme.FilmioTheme
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.launch

/**
 * The launcher activity: the theme with the stored dark-theme choice around the app's navigation.
 */
class MainActivity : HiltActivity() {
    lateinit var subscriptionManager: SubscriptionManager
    private lateinit var adManager: InterstitialAdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (application as FilmioApplication).component
        adManager = InterstitialAdManager(this, "Interstitial_Android")
        subscriptionManager = SubscriptionManager(
            this,
            onSuccess = {
                lifecycleScope.launch {
                    // The collect runs in lifecycleScope, so it stops when the activity is
                    // destroyed; each Success the flow emits shows its own toast.
                    component.settingsRepository.get().getSubscriptionInformation().collect {
                        if (it is Result.Success) Toast.makeText(this@MainActivity, "Subscription updated", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            onFailure = { Toast.makeText(this, "Payment was not completed", Toast.LENGTH_SHORT).show() }
        )
        setContent {
            // collectAsState(false) draws the light theme until the stored choice arrives, then
            // recomposes with it.
            val dark by component.settingsRepository.get().isDarkTheme().collectAsState(false)
            FilmioTheme(dark) {
                // useLandScape(true) pins the screen to sensor landscape; false hands the
                // orientation back to the system's default choice.
                AppNavigation(this, adManager, useLandScape = {
                    requestedOrientation = if (it) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                })
            }
        }
    }
}
