package com.obrabex.moviez.featureSettings.presentation.subscription

import com.obrabex.moviez.MainActivity

/**
 * Takes the activity plus one callback each for success and failure.
 */
class SubscriptionManager(
    activity: MainActivity,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
)
