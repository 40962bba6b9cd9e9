/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions for login, app metadata,
 * video info, subtitles and subscriptions, each returning a parsed response type. Paths are
 * relative and resolve against the base URL the Retrofit instance is built with. Retrofit leaves
 * out a query parameter whose value is null, which is how the nullable season and episode of the
 * subtitles call are omitted.
 */
package com.obrabex.moviez.featureAuthentication.data

import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetaData
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetadataResponse
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.LoginRequest
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.LoginResponse
import com.obrabex.moviez.featureMovies.data.remote.dtos.subtitles.SubtitleInfo
import com.obrabex.moviez.featureMovies.data.remote.dtos.video.VideoInfo
import com.obrabex.moviez.featureSettings.data.dtos.PaymentRequest
import com.obrabex.moviez.featureSettings.data.dtos.PaymentResponse
import com.obrabex.moviez.featureSettings.data.dtos.SubscriptionInfo
import com.obrabex.moviez.featureSettings.data.dtos.SubscriptionModeResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MoviezApi {

    /**
     * The non-null id is always sent as the id query parameter on the movie path.
     */
    @GET("movie")
    suspend fun getVideoInfo(@Query("id") id: String): VideoInfo

    /**
     * Login and metadata post a request body and take no Authorization header, so they can be
     * called before a token exists.
     */
    @POST("auth/google")
    suspend fun googleAuth(
        @Body loginRequest: LoginRequest
    ): LoginResponse

    @POST("meta-data")
    suspend fun getMetadata(@Body appMetaData: AppMetaData): AppMetadataResponse

    /**
     * The Authorization value is sent exactly as passed, so any scheme prefix must already be in
     * the string.
     */
    @GET("subscription-modes")
    suspend fun getSubscriptionPlans(@Header("Authorization") bearerToken: String): SubscriptionModeResponse

    /**
     * Retrofit URL-encodes mode into the {mode} path segment, so a mode of "x" posts to pay/x.
     */
    @POST("pay/{mode}")
    suspend fun paySubscription(
        @Header("Authorization") bearerToken: String,
        @Body paymentRequest: PaymentRequest,
        @Path(value = "mode") mode: String
    ): PaymentResponse

    /**
     * This uses the same caller-built Authorization header as the other subscription calls.
     */
    @GET("subscription-info")
    suspend fun getSubscriptionInfo(@Header("Authorization") bearerToken: String): SubscriptionInfo

    /**
     * Subtitles of a film by its TMDB id; season and episode are left out for a movie.
     */
    @GET("subtitles")
    suspend fun getSubtitles(
        @Query("tmdb_id") tmdbId: Int,
        @Query("season") season: Int?,
        @Query("episode") episode: Int?,
    ): List<SubtitleInfo>
}
