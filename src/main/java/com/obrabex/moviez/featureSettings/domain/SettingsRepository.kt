/*
 * Defines settings and subscription operations. The dark-theme flag is written with a suspend call
 * and read back as a Flow. Each subscription call returns a Flow of Result-wrapped responses.
 */
package com.obrabex.moviez.featureSettings.domain

import com.obrabex.moviez.featureSettings.data.dtos.PaymentResponse
import com.obrabex.moviez.featureSettings.data.dtos.SubscriptionInfo
import com.obrabex.moviez.featureSettings.data.dtos.SubscriptionModeResponse
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {

  suspend fun saveDarkTheme(isDarkTheme: Boolean)

  fun isDarkTheme(): Flow<Boolean>

  suspend fun getSubscriptionInformation(): Flow<Result<SubscriptionInfo>>

  suspend fun getSubscriptionModes(): Flow<Result<SubscriptionModeResponse>>

  /**
   * The payment view model passes "kes" or "usd" as the mode.
   */
  suspend fun paySubscription(planId: String, mode: String): Flow<Result<PaymentResponse>>
}
