package com.obrabex.moviez

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

/** An activity as Hilt's generated one is: it hands out the application's component and its ViewModels. */
class HiltTestActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = (application as FilmioApplication).component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)
}
