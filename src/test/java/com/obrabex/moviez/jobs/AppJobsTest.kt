package com.obrabex.moviez.jobs

import android.app.Application
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.MainActivity
import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.watch.WatchMovieActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One test per job of the app, each started from the launcher activity with the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AppJobsTest {
    init {
        TestStandIns.standIns
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    private fun waitForText(text: String, seconds: Long = 20) = try {
        app.waitUntil(seconds * 1000) { app.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(app.onRoot(useUnmergedTree = true).printToString()); throw e
    }

    private fun tapPoster(title: String) {
        waitForText(title)
        // The poster is just above its title.
        app.onAllNodes(hasText(title))[0].performTouchInput { click(Offset(1f, -20f)) }
    }

    /** The next activity the app starts of this class, waiting for the app to start it. */
    private fun started(activity: Class<*>, seconds: Long = 40): Intent {
        val application = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        var intent: Intent? = null
        app.waitUntil(seconds * 1000) {
            app.waitForIdle()
            intent = generateSequence { application.nextStartedActivity }.firstOrNull { it.component?.className == activity.name }
            intent != null
        }
        return intent!!
    }

    @Test
    fun startShowsTheHomeRowsFromTheCatalog() {
        waitForText("Iron Tide")
        app.onNodeWithText("Trending Movies").assertExists()
        waitForText("The Lighthouse Files")
    }

    @Test
    fun playFindsTheStreamAndStartsThePlayer() {
        tapPoster("Iron Tide")
        waitForText("Play")
        app.onNodeWithText("Play").performClick()
        val player = started(WatchMovieActivity::class.java)
        assertTrue(player.getStringExtra("videoUrl")!!.endsWith("/hls/m101/master.m3u8"))
        assertEquals("Iron Tide", player.getStringExtra("filmName"))
    }
}
