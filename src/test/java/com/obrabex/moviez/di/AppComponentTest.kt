/*
 * Checks under Robolectric that every view-model key the test component registers names a class
 * that Hilt's view-model factory can build on a live HiltActivity. It first requires the login
 * view model to be among the keys. It then asks the provider for each key's class and compares
 * class names.
 */
package com.obrabex.moviez.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrabex.moviez.HiltActivity
import com.obrabex.moviez.TestStandIns
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    @Test
    fun everyRegisteredKeyYieldsItsViewModelThroughHiltViewModelFactory() {
        val keys = TestStandIns.component().viewModelKeys
        assertTrue(keys.contains("com.obrabex.moviez.featureAuthentication.presentation.loginScreen.LoginViewModel"))
        val controller = Robolectric.buildActivity(HiltActivity::class.java).setup()
        val activity = controller.get()
        // The provider uses Hilt's factory wrapped around the activity's default one, so Hilt view
        // models resolve through the activity's own graph.
        val provider = ViewModelProvider(activity, HiltViewModelFactory.createInternal(activity, activity.defaultViewModelProviderFactory))
        for (key in keys) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(key) as Class<ViewModel>
            // Each key is loaded as a class and requested from the provider; the built instance's
            // runtime class name must equal the key exactly.
            assertEquals(key, provider[type].javaClass.name)
        }
        // Destroys the activity so its ViewModelStore is cleared before the next test.
        controller.destroy()
    }
}
