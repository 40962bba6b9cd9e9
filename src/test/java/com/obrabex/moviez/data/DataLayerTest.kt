/*
 * Checks the repositories of the app's component against the shared backend and TMDB server.
 * Paging must load distinct popular movies, most popular first, and search must return movies and
 * series but nothing in genre 99. App metadata must store the TMDB key and ad range, except when
 * the server refuses the call. Google sign-in must store the profile, and logout must keep the
 * key. An unpaid user must get no premium flag. Most tests first call metadata(), which stores the
 * TMDB key.
 */
package com.obrabex.moviez.data

import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.di.AppComponent
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetaData
import com.obrabex.moviez.util.Constants
import com.obrabex.moviez.util.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.id
import stubs.number
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val component = TestStandIns.component()
    private val prefs = component.prefsDataStore.get()
    private val auth = component.authRepository.get()

    private fun metadata() = runBlocking {
        auth.getAppMetadata(AppMetaData(Constants.APP_VERSION, "device")).first()
    }

    @Test
    fun popularMoviesPageThroughTwoPages() {
        metadata()
        // Asking for 25 makes items read the last loaded item until that many have arrived,
        // pulling further pages.
        val movies = TestStandIns.items(component.getMoviesRepository.get().getPopularMovies(), count = 25)
        // A distinct-id count of 25 catches a page loaded twice instead of the next one.
        assertEquals(25, movies.map { it.id }.toSet().size)
        val mostPopular = TestStandIns.standIns.catalog.movies.maxBy { it.number("popularity") }
        assertEquals(mostPopular.id, movies[0].id)
    }

    @Test
    fun searchReturnsMoviesAndSeriesWithoutDocumentaries() = runBlocking {
        metadata()
        // "er" is matched against movie titles and series names; data!! fails the test if the
        // first emission carries no data.
        val results = component.searchMovieRepository.get().searchMovie("er").first().data!!
        assertTrue(results.any { it.mediaType == "movie" } && results.any { it.mediaType == "tv" })
        assertTrue(results.none { 99 in it.genreIds })
        assertFalse(results.any { it.title == "Rivers of Salt" })
        // Titles are checked for movies and name for series, since each kind fills its own field.
        assertTrue(results.any { it.title == "Midnight Ledger" } && results.any { it.name == "Small Town Sheriffs" })
    }

    @Test
    fun metadataStoresTheKeyAndAdRangeAndAServerErrorStoresNothing() = runBlocking {
        val standIns = TestStandIns.standIns
        // Known values that the failing call below must not overwrite.
        prefs.setTMDBApiToken("before")
        prefs.setTotalAdRange(9)
        // Pointed at a server that refuses the call (the TMDB stand-in, without its key).
        System.setProperty("moviez.api.baseUrl", standIns.tmdb.baseUrl)
        // A new AppComponent is built while the property points at the TMDB server; the property
        // is restored in finally straight after, so only this new repository is meant to use that
        // URL.
        val refusing = try {
            AppComponent(ApplicationProvider.getApplicationContext()).authRepository.get()
        } finally {
            System.setProperty("moviez.api.baseUrl", standIns.backend.baseUrl)
        }
        // The refused call yields Result.Error and leaves token and ad range as they were.
        assertTrue(refusing.getAppMetadata(AppMetaData(Constants.APP_VERSION, "device")).first() is Result.Error)
        assertEquals("before", prefs.getTMDBApiToken().first())
        assertEquals(9, prefs.getTotalAdRange().first())

        standIns.backend.adRange = 3
        // The ad range is 3 for this one call and goes back to 5 afterwards, even on failure.
        val answer = try { metadata() } finally { standIns.backend.adRange = 5 }
        assertTrue(answer.data!!.isValid)
        assertEquals(standIns.backend.tmdbKey, prefs.getTMDBApiToken().first())
        assertEquals(3, prefs.getTotalAdRange().first())
    }

    @Test
    fun googleAuthStoresTheProfileAndLogoutKeepsTheTmdbKey() = runBlocking {
        metadata()
        // The token is built by TestStandIns.idToken with alg "none" and the given email and name.
        val result = auth.authWithGoogle(TestStandIns.idToken("ada@example.org", "Ada")).first()
        assertEquals("Ada", result.data!!.user.name)
        assertEquals("Ada", prefs.getUserName().first())
        assertEquals("ada@example.org", prefs.getUserEmail().first())
        assertTrue(prefs.getAccessToken().first().isNotEmpty())

        // logout empties the stored name and access token but leaves the TMDB key.
        auth.logout()
        assertEquals("", prefs.getUserName().first())
        assertEquals("", prefs.getAccessToken().first())
        assertEquals(TestStandIns.standIns.backend.tmdbKey, prefs.getTMDBApiToken().first())
    }

    @Test
    fun subscriptionInfoAnswersUnpaid() = runBlocking {
        // No metadata call here, since the subscription check needs only a signed-in user.
        auth.authWithGoogle(TestStandIns.idToken("bo@example.org", "Bo")).first()
        val info = component.settingsRepository.get().getSubscriptionInformation().first()
        // The shared backend answers "not subscribed", and the premium flag stays false.
        assertFalse(info.data!!.isSubscribed)
        assertFalse(prefs.isPremiumUser().first())
    }
}
