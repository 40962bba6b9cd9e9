/*
 * Implements the authentication repository by calling the remote API and caching parts of each
 * response in the preferences data store. Both network methods run inside safeApiCall and wrap its
 * single outcome in a one-value flow. The profile getters read back what authWithGoogle saved, and
 * logout delegates clearing to the data store.
 */
package com.obrabex.moviez.featureAuthentication.data.repository

import com.obrabex.moviez.featureAuthentication.data.MoviezApi
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetaData
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetadataResponse
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.LoginRequest
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.LoginResponse
import com.obrabex.moviez.featureAuthentication.domain.AuthRepository
import com.obrabex.moviez.util.Result
import com.obrabex.moviez.util.safeApiCall
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AuthRepositoryImpl @Inject constructor(
    private val moviezApi: MoviezApi,
    private val prefsDataStore: PrefsDataStore,
) : AuthRepository {
    override suspend fun getAppMetadata(appMetaData: AppMetaData): Flow<Result<AppMetadataResponse>> {
        // The API call runs when this function is invoked, not when the flow is collected, because
        // flowOf receives the already computed result.
        return flowOf(safeApiCall {
            val result = moviezApi.getMetadata(appMetaData)
            // These writes happen only after getMetadata returns, so a call that throws leaves
            // earlier stored values untouched.
            prefsDataStore.setTotalAdRange(result.adRange)
            prefsDataStore.setTMDBApiToken(result.tmdbKey)
            result
        })
    }

    override suspend fun authWithGoogle(token: String): Flow<Result<LoginResponse>> {
        return flowOf(safeApiCall {
            val result = moviezApi.googleAuth(LoginRequest("fcm_token", token))

            //set the access token in the data store
            prefsDataStore.setAccessToken(result.accessToken)
            // Saving the profile fields here lets the getters below serve them without another
            // network call.
            prefsDataStore.setUserName(result.user.name)
            prefsDataStore.setUserEmail(result.user.email)
            prefsDataStore.setUserProfilePic(result.user.photoUrl)
            result
        })
    }

    override fun getUserProfileImage(): Flow<String> {
        return prefsDataStore.getUserProfilePic()
    }

    override fun getUserEmail(): Flow<String> {
        return prefsDataStore.getUserEmail()
    }

    override fun getUserName(): Flow<String> {
        return prefsDataStore.getUserName()
    }

    override suspend fun logout() {
        return prefsDataStore.logout()
    }
}
