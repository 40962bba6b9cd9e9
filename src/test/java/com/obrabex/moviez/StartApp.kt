package com.obrabex.moviez

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the stand-ins of stubs/ on 127.0.0.1, then MainActivity as a launcher starts it; waits for
 * the Home tab, prints the texts on the screen and saves a screenshot as target/start-screen.png.
 * Run with `mvn test -Dtest=StartApp`; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    init {
        TestStandIns.standIns
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        app.waitUntil(60_000) { app.onAllNodes(hasText("Trending Movies")).fetchSemanticsNodes().isNotEmpty() }
        app.waitUntil(60_000) { app.onAllNodes(hasText("Movie: ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val texts = app.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        println("Home tab:\n" + texts.joinToString("\n") { "  $it" })
        val file = File("target/start-screen.png")
        try {
            val screen = app.activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("This machine's Robolectric cannot draw natively (${e.javaClass.simpleName}: ${e.message}); no screenshot.")
        }
    }
}
