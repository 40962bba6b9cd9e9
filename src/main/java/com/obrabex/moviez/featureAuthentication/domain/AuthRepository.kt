/*
 * Declares the authentication operations the app depends on. Fetching app metadata and signing in
 * with a Google token return Flows of Result, user profile fields stream as Flows of String, and
 * logout suspends.
 */
package com.obrabex.moviez.featureAuthentication.domain

import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetaData
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetadataResponse
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.LoginResponse
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    suspend fun getAppMetadata(appMetaData: AppMetaData): Flow<Result<AppMetadataResponse>>
    suspend fun authWithGoogle(token: String): Flow<Result<LoginResponse>>
    fun getUserName(): Flow<String>
    fun getUserEmail(): Flow<String>
    fun getUserProfileImage(): Flow<String>
    suspend fun logout()
}
