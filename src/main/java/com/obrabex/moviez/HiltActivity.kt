package com.obrabex.moviez

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

/**
 * What Hilt's generated base activity would give the app's activities: the application's component
 * and Hilt's ViewModel factory, which hiltViewModel() reaches through them.
 */
open class HiltActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = (application as FilmioApplication).component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)
}
