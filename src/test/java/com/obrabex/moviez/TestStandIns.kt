package com.obrabex.moviez

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.di.AppComponent
import java.util.Base64
import stubs.StandIns

/** The stand-ins of stubs/, started once for all tests, and the app's component of the current test. */
object TestStandIns {
    val standIns by lazy { StandIns() }

    fun component(): AppComponent {
        standIns
        return ApplicationProvider.getApplicationContext<Context>().let { (it as FilmioApplication).component }
    }

    /** An ID token as the sign-in stand-in issues it, for the given user. */
    fun idToken(email: String, name: String) = listOf(
        """{"alg":"none"}""",
        """{"email":"$email","name":"$name","picture":"https://example.org/$name.png"}""",
    ).joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
}
