/*
 * Keeps the user's session values, an API token and two ad counters in the Preferences DataStore
 * reached through context.dataStore, each exposed as a suspend setter and a Flow getter. Each
 * setter runs one atomic edit on a single key. Each getter maps the whole preferences snapshot to
 * one value and fills in a default when the key is absent, so collectors get a fresh emission
 * whenever any key in the store changes. logout blanks the four session strings in one edit but
 * leaves the API token, the premium flag and both counters as they were.
 */
package com.obrabex.moviez.featureAuthentication.data.dataStore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PrefsDataStoreImpl(private val context: Context) : PrefsDataStore {
    companion object {
        /**
         * Most stored names differ from the constant names, for example ACCESS_TOKEN lives under
         * "authToken", so renaming a string here would leave values already saved on a device
         * unreadable.
         */
        val TMDB_API_TOKEN = stringPreferencesKey("TMDB_API_TOKEN")
        val ACCESS_TOKEN = stringPreferencesKey("authToken")
        val USER_EMAIL = stringPreferencesKey("userEmail")
        val PROFILE_IMAGE = stringPreferencesKey("profileImage")
        val USER_NAME = stringPreferencesKey("userName")
        val IS_PREMIUM_USER = booleanPreferencesKey("isPremiumUser")

        val COUNT = intPreferencesKey("count")
        val TOTAL_AD_RANGE = intPreferencesKey("totalRange")
    }

    override suspend fun setTMDBApiToken(token: String) {
        context.dataStore.edit { settings ->
            settings[TMDB_API_TOKEN] = token
        }
    }

    /**
     * An empty result means either never set or cleared by logout, and callers cannot tell these
     * apart.
     */
    override fun getTMDBApiToken(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[TMDB_API_TOKEN] ?: ""
        }
    }

    override suspend fun setUserEmail(email: String) {
        context.dataStore.edit { settings ->
            settings[USER_EMAIL] = email
        }
    }

    override fun getUserEmail(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[USER_EMAIL] ?: ""
        }
    }

    override suspend fun setUserName(name: String) {
        context.dataStore.edit { settings ->
            settings[USER_NAME] = name
        }
    }

    override fun getUserName(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[USER_NAME] ?: ""
        }
    }

    override suspend fun setUserProfilePic(profilePic: String) {
        context.dataStore.edit { settings ->
            settings[PROFILE_IMAGE] = profilePic
        }
    }

    override fun getUserProfilePic(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[PROFILE_IMAGE] ?: ""
        }
    }

    override suspend fun setAccessToken(token: String) {
        context.dataStore.edit { settings ->
            settings[ACCESS_TOKEN] = token
        }
    }

    override fun getAccessToken(): Flow<String> = context.dataStore.data.map { preferences ->
        preferences[ACCESS_TOKEN] ?: ""
    }

    override suspend fun setIsPremiumUser(isPremium: Boolean) {
        context.dataStore.edit { settings ->
            settings[IS_PREMIUM_USER] = isPremium
        }
    }

    /**
     * Stays false until setIsPremiumUser writes it, and logout does not reset it.
     */
    override fun isPremiumUser(): Flow<Boolean> = context.dataStore.data.map {
        it[IS_PREMIUM_USER] ?: false
    }

    override suspend fun logout() {
        context.dataStore.edit { settings ->
            settings[PROFILE_IMAGE] = ""
            // Keys are overwritten with "" rather than removed, so after logout the getters return
            // the same "" as on a fresh install.
            settings[USER_NAME] = ""
            settings[USER_EMAIL] = ""
            settings[ACCESS_TOKEN] = ""
        }
    }

    override suspend fun setCount(count: Int) {
        context.dataStore.edit { settings ->
            settings[COUNT] = count
        }
    }

    /**
     * On a fresh install this reads 0, while getTotalAdRange reads 5, until either setter writes.
     */
    override fun getCount(): Flow<Int> = context.dataStore.data.map {
        it[COUNT] ?: 0
    }

    override suspend fun setTotalAdRange(totalAdRange: Int) {
        context.dataStore.edit { settings ->
            settings[TOTAL_AD_RANGE] = totalAdRange
        }
    }

    override fun getTotalAdRange(): Flow<Int> = context.dataStore.data.map {
        it[TOTAL_AD_RANGE] ?: 5
    }
}
