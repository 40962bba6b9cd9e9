/*
 * Checks through the Robolectric application context that ids in R resolve to the expected strings
 * and drawable.
 */
package com.obrabex.moviez.res

import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.R
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun checkedInIdsFindTheirResourcesInTheApk() {
        assertEquals("Moviez", context.getString(R.string.app_name))
        assertEquals("Watch now", context.getString(R.string.watch_now_button))
        // Mapping the id back to its entry name fails if it now points at another drawable.
        assertEquals("films", context.resources.getResourceEntryName(R.drawable.films))
        // The drawable must also load, not just resolve by name.
        assertNotNull(ContextCompat.getDrawable(context, R.drawable.films))
    }
}
