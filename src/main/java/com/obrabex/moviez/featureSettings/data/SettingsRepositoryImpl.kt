/*
 * Backs the settings feature. The dark-theme switch lives in the app's preferences DataStore, and
 * the subscription calls go to the backend with the stored access token. Each network method runs
 * its call once through safeApiCall and wraps the single result in a flow.
 */
package com.obrabex.moviez.featureSettings.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.obrabex.moviez.featureAuthentication.data.MoviezApi
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureAuthentication.data.dataStore.dataStore
import com.obrabex.moviez.featureSettings.data.dtos.PaymentRequest
import com.obrabex.moviez.featureSettings.domain.SettingsRepository
import com.obrabex.moviez.util.safeApiCall
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SettingsRepositoryImpl @Inject constructor(
    private val context: Context,
    private val moviezApi: MoviezApi,
    private val prefsDataStore: PrefsDataStore,
) : SettingsRepository {
    override suspend fun saveDarkTheme(isDarkTheme: Boolean) {
        context.dataStore.edit { it[IS_DARK_THEME] = isDarkTheme }
    }

    /**
     * A missing key reads as false, the light theme.
     */
    override fun isDarkTheme() = context.dataStore.data.map { it[IS_DARK_THEME] ?: false }

    /** The premium flag follows every subscription info that arrives. */
    override suspend fun getSubscriptionInformation() = flowOf(safeApiCall {
        // The premium flag is written only when the call returns a response; a failed call leaves
        // the stored flag unchanged.
        moviezApi.getSubscriptionInfo(bearer()).also { prefsDataStore.setIsPremiumUser(it.isSubscribed) }
    })

    /**
     * flowOf takes a value that is already computed, so the request runs when this function is
     * called, not when the flow is collected.
     */
    override suspend fun getSubscriptionModes() = flowOf(safeApiCall { moviezApi.getSubscriptionPlans(bearer()) })

    override suspend fun paySubscription(planId: String, mode: String) =
        flowOf(safeApiCall { moviezApi.paySubscription(bearer(), PaymentRequest(planId), mode) })

    /**
     * Reads the token at each call, so a new token takes effect on the next request. For example,
     * token abc gives "Bearer abc".
     */
    private suspend fun bearer() = "Bearer " + prefsDataStore.getAccessToken().first()

    private companion object {
        val IS_DARK_THEME = booleanPreferencesKey("isDarkTheme")
    }
}
