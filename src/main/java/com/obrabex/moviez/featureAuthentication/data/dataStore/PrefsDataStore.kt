package com.obrabex.moviez.featureAuthentication.data.dataStore

import kotlinx.coroutines.flow.Flow

/**
 * Writes are suspend functions and reads are Flows. Every Flow is nullable, so collectors must
 * handle null alongside stored values.
 */
interface PrefsDataStore {
    suspend fun setUserName(name: String)

    suspend fun setUserEmail(email: String)

    suspend fun setUserProfilePic(profilePic: String)

    suspend fun setAccessToken(token: String)

    suspend fun setTMDBApiToken(token: String)

    suspend fun setIsPremiumUser(isPremium: Boolean)

    suspend fun logout()

    suspend fun setCount(count: Int)

    suspend fun setTotalAdRange(totalAdRange: Int)

    val userName: Flow<String?>
    val userEmail: Flow<String?>
    val userProfilePic: Flow<String?>
    val isPremiumUser: Flow<Boolean?>
    val accessToken: Flow<String?>
    val tMDBApiToken: Flow<String?>
    val count: Flow<Int?>
    val totalAdRange: Flow<Int?>
}
