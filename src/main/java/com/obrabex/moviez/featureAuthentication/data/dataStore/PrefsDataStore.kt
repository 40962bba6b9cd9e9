package com.obrabex.moviez.featureAuthentication.data.dataStore

import kotlinx.coroutines.flow.Flow

/**
 * Writes are suspend functions and reads are Flows. A value never stored reads as its default,
 * never as null.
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

    fun getUserName(): Flow<String>
    fun getUserEmail(): Flow<String>
    fun getUserProfilePic(): Flow<String>
    fun isPremiumUser(): Flow<Boolean>
    fun getAccessToken(): Flow<String>
    fun getTMDBApiToken(): Flow<String>
    fun getCount(): Flow<Int>
    fun getTotalAdRange(): Flow<Int>
}
