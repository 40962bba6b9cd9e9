/*
 * Drives the app end to end from MainActivity under Robolectric, with one test per user job: the
 * update dialog, home rows, pager, category grid, tabs, filter, search, details, watch list,
 * playback, downloads, sign-in, theme, payment and push messages. Each test launches through
 * launch() and finds nodes with the Compose rule's semantics matchers. It waits through waitFor,
 * which on a timeout prints every node's text before rethrowing. Activities and services the app
 * starts are read back from the Robolectric shadow of the application context. After each test,
 * close() releases the scenario, lets pending DataStore work finish and restores the backend
 * values that some tests change before launching.
 */
package com.obrabex.moviez.jobs

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.media3.exoplayer.offline.Download
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import androidx.lifecycle.ViewModelProvider
import com.obrabex.moviez.MainActivity
import com.obrabex.moviez.featureMovies.presentation.offlinePlayer.OfflinePlayerViewModel
import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.util.MediaDownloadService
import com.obrabex.moviez.util.MessagingService
import com.obrabex.moviez.watch.OfflineVideoPlayerActivity
import com.obrabex.moviez.watch.WatchMovieActivity
import androidx.datastore.preferences.core.edit
import com.obrabex.moviez.featureAuthentication.data.dataStore.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast

/** One test per job of the app, each started from the launcher activity with the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AppJobsTest {
    /**
     * One shared object for every test, so whatever a test changes on its backend must be reset in
     * close().
     */
    private val standIns = TestStandIns.standIns
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Null until launch() runs; close() and the theme test read it to end the activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * An empty compose rule starts no activity itself; it finds the composition MainActivity sets
     * once launched.
     */
    @get:Rule
    val app = createEmptyComposeRule()

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun close() {
        scenario?.close()
        // An edit of the shared DataStore whose step still waits for the main thread would hold it in the next test.
        val settled = CoroutineScope(Dispatchers.IO).launch { context.dataStore.edit { } }
        // Blocks until the empty edit has completed, so the DataStore is free before the next test
        // begins.
        TestStandIns.await { settled.isCompleted }
        // Puts back the constructor defaults of the backend (minimum version 1, ad range 5), which
        // the update and play tests raise or lower before launching.
        standIns.backend.minimumVersion = 1
        standIns.backend.adRange = 5
    }

    /**
     * Polls up to seconds * 1000 ms (30 000 by default) for at least one match. On failure it
     * prints, for each node of the unmerged tree, its text or else its content description, then
     * rethrows so the test still fails.
     */
    private fun waitFor(matcher: SemanticsMatcher, seconds: Long = 30) = try {
        app.waitUntil(seconds * 1000) { app.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(app.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text) ?: it.config.getOrNull(SemanticsProperties.ContentDescription) })
        throw e
    }

    private fun waitForText(text: String) = waitFor(hasText(text))

    /** Taps the first node with this text once it is enabled (the detail buttons wait for the details). */
    private fun tap(text: String) {
        waitFor(hasText(text) and isEnabled())
        // Several nodes can share a label, so the first enabled one in tree order is taken.
        app.onAllNodes(hasText(text) and isEnabled())[0].performClick()
    }

    private fun tapIcon(description: String) {
        waitFor(hasContentDescription(description))
        app.onAllNodes(hasContentDescription(description))[0].performClick()
    }

    private fun tapTab(label: String) {
        // Requiring Role.Tab singles out the bottom-bar tab from any other node showing the same
        // text.
        val tab = hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        waitFor(tab)
        // onNode fails if more than one tab matches, so each label must be unique among tabs.
        app.onNode(tab).performClick()
    }

    /** Row posters carry their title just below them. */
    private fun tapPoster(title: String) {
        waitForText(title)
        // Offset is in pixels from the node's top-left corner, so (1, -20) lands just above the
        // title, on the poster it sits under.
        app.onAllNodes(hasText(title))[0].performTouchInput { click(Offset(1f, -20f)) }
    }

    /** Grid posters, like the home pager's cards, are the clickable nodes without a role. */
    private val poster = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    private fun tapFirstGridPoster() {
        waitFor(poster)
        app.onAllNodes(poster)[0].performClick()
    }

    /** The next activity of this class that the app starts. */
    private fun started(activity: Class<*>): Intent {
        val application = shadowOf(context)
        var intent: Intent? = null
        // Polls for up to 40 s. Each round idles the UI, then drains recorded starts until one of
        // the wanted class appears. Starts of other classes are discarded, so a later call sees
        // only newer ones.
        app.waitUntil(40_000) {
            app.waitForIdle()
            intent = generateSequence { application.nextStartedActivity }.firstOrNull { it.component?.className == activity.name }
            intent != null
        }
        // Non-null here: waitUntil throws on timeout rather than returning.
        return intent!!
    }

    @Test
    fun startAsksForNotificationsAndShowsTheUpdateDialogForAnOldVersion() {
        // The backend answers is_valid as app_version >= minimumVersion, so raising it to 4 makes
        // this start see an outdated version.
        standIns.backend.minimumVersion = 4
        launch()
        waitForText("App update available")
        // Drains every recorded activity start; the notification permission request shows up as
        // one with this action.
        assertTrue(generateSequence { shadowOf(context).nextStartedActivity }.any { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" })
    }

    @Test
    fun homeShowsEveryRowFromTheCatalog() {
        launch()
        // Each row title and one film title must appear, in turn, within waitFor's default
        // timeout.
        listOf("Trending Movies", "Most Watched Movies", "Latest Movies", "Top Rated Movies", "Iron Tide").forEach(::waitForText)
    }

    @Test
    fun theTrendingPagerOpensTheTappedCardBesideTheCurrentOne() {
        launch()
        waitForText("Starfall Protocol")
        // The pager's second card, the second trending film's, shows in part beside the current one.
        app.onAllNodes(poster)[1].performClick()
        // This synopsis belongs to the second trending film, so it proves the tapped card, not the
        // current one, opened.
        waitForText("A Summer in Lisbon: a story told in two acts.")
    }

    @Test
    fun viewAllOpensTheCategoryGridAndAMovie() {
        launch()
        // tap waits until the button is enabled, then opens the category grid.
        tap("Popular")
        tapFirstGridPoster()
        waitForText("Play")
    }

    @Test
    fun moviesAndTvSeriesTabsOpenTheirDetails() {
        launch()
        tapTab("TV Series")
        waitFor(poster)
        // The tab's grid ends above the bottom bar, not under it.
        val barTop = app.onNode(hasText("Home") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            .fetchSemanticsNode().boundsInRoot.top
        // Compares root coordinates: every scrollable node's bottom must be at or above the top of
        // the Home tab.
        assertTrue(app.onAllNodes(hasScrollAction()).fetchSemanticsNodes().all { it.boundsInRoot.bottom <= barTop })
        tapFirstGridPoster()
        waitForText("Episodes")
        // Returns to the tab screen so the Movies tab can be reached again.
        tapIcon("Back")
        tapTab("Movies")
        tapFirstGridPoster()
        waitForText("Play")
    }

    @Test
    fun filterLeadsToTheFilteredFilms() {
        launch()
        tapTab("Movies")
        tapIcon("Filter")
        tap("Comedy")
        tap("SUBMIT")
        tapFirstGridPoster()
        // A substring match, since the detail shows the genre inside longer text.
        waitFor(hasText("Comedy", substring = true))
    }

    @Test
    fun searchFindsASeriesAndOpensIt() {
        launch()
        tapIcon("Search")
        // The search field is taken as the one node with a set-text action.
        waitFor(hasSetTextAction())
        app.onNode(hasSetTextAction()).performTextInput("Orbital")
        waitFor(hasText("Orbital") and !hasSetTextAction())
        // Excluding the set-text node skips the field, which also shows the typed "Orbital", and
        // taps the result instead.
        app.onNode(hasText("Orbital") and !hasSetTextAction()).performClick()
        waitForText("Episodes")
    }

    @Test
    fun movieDetailSavesAndRemovesTheMovie() {
        launch()
        tapPoster("Iron Tide")
        // The icon's description changes after each tap, so waiting for the next description
        // checks the saved state flipped both ways.
        tapIcon("Save to watch list")
        tapIcon("Remove from watch list")
        waitFor(hasContentDescription("Save to watch list"))
    }

    @Test
    fun tvDetailListsTheEpisodesOfTheChosenSeason() {
        launch()
        tapPoster("The Lighthouse Files")
        // Episode 4 showing means the first season's details have loaded.
        waitForText("Episode 4")
        // The menu (a popup root) lists the seasons once the details have loaded them.
        val closed = app.onAllNodes(isRoot()).fetchSemanticsNodes().size
        // Clicks Season 1 only while no popup is open, so a click that already opened the menu is
        // not undone by another. It retries until Season 2 is listed.
        app.waitUntil(30_000) {
            if (app.onAllNodes(isRoot()).fetchSemanticsNodes().size == closed) app.onAllNodes(hasText("Season 1"))[0].performClick()
            app.waitForIdle()
            app.onAllNodes(hasText("Season 2")).fetchSemanticsNodes().isNotEmpty()
        }
        tap("Season 2")
        waitForText("Episode 3")
        // Season 2's list must drop Episode 4, showing the list was replaced rather than added to.
        app.waitUntil(10_000) { app.onAllNodes(hasText("Episode 4")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun watchListShowsASavedMovie() {
        launch()
        tapTab("Watch List")
        // An empty watch list must show this placeholder before anything is saved.
        waitForText("Coming soon")
        tapTab("Home")
        tapPoster("Iron Tide")
        tapIcon("Save to watch list")
        tapIcon("Back")
        tapTab("Watch List")
        waitForText("Iron Tide")
    }

    @Test
    fun playFindsTheStreamShowsTheDueAdAndStartsThePlayer() {
        // The backend hands this out as ad_range in its meta-data answer, so it must be set before
        // launch().
        standIns.backend.adRange = 0
        launch()
        tapPoster("Iron Tide")
        tap("Play")
        val player = started(WatchMovieActivity::class.java)
        // Only the path is checked, since the host's origin is not fixed.
        assertTrue(player.getStringExtra("videoUrl")!!.endsWith("/hls/m101/master.m3u8"))
        assertEquals("Iron Tide", player.getStringExtra("filmName"))
    }

    /** Chooses 360p in the movie's download sheet, runs the download service it asks for to the end, and lands on Downloads. */
    private fun downloadIronTide() {
        // The host's part: Robolectric's network is connected but not validated, which downloads wait for.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // A fresh capabilities object given VALIDATED, then set on the active network, so the
        // download is allowed to run.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        tapPoster("Iron Tide")
        tap("Download")
        // 360p is the lower of the two qualities the master playlist lists.
        tap("360p")
        var request: Intent? = null
        // Drains recorded service starts until the app's request for MediaDownloadService appears,
        // within 30 s.
        app.waitUntil(30_000) {
            app.waitForIdle()
            request = generateSequence { shadowOf(context).nextStartedService }
                .firstOrNull { it.component?.className == MediaDownloadService::class.java.name }
            request != null
        }
        // Robolectric does not run started services on its own, so the service is built from the
        // recorded intent and given one start command (flags 0, startId 1).
        val controller = Robolectric.buildService(MediaDownloadService::class.java, request).create().startCommand(0, 1)
        try {
            // The app's DownloadManager from the test component; its index is looked up by the
            // stream URL as download id.
            val index = TestStandIns.component().downloadManager.get().downloadIndex
            val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
            app.waitUntil(30_000) {
                app.waitForIdle()
                // Both conditions must hold together: the index marks the stream's download
                // completed and some notification reports it.
                index.getDownload(ironTideStream())?.state == Download.STATE_COMPLETED &&
                    notifications.allNotifications.any { shadowOf(it).contentText.startsWith("Download completed") }
            }
            // The finished download's own notification is no longer ongoing, so it can be swiped away.
            assertTrue(notifications.allNotifications.none { shadowOf(it).contentTitle == "Media Download" && it.flags and Notification.FLAG_ONGOING_EVENT != 0 })
        } finally {
            // In finally, so the service is destroyed even when the wait times out.
            controller.destroy()
        }
    }

    /**
     * The download id: the movie's master playlist on the video host.
     */
    private fun ironTideStream() = "${standIns.videoHost.origin}/hls/m101/master.m3u8"

    @Test
    fun aDownloadCompletesIsListedAndCanBeRemoved() {
        launch()
        downloadIronTide()
        waitForText("Iron Tide")
        tapIcon("delete icon")
        tap("Remove")
        // The row must disappear within 10 s once removal is confirmed.
        app.waitUntil(10_000) { app.onAllNodes(hasText("Iron Tide")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aCompletedDownloadPlaysOffline() {
        launch()
        downloadIronTide()
        // On Downloads the title row itself opens the offline player.
        tap("Iron Tide")
        val player = started(OfflineVideoPlayerActivity::class.java)
        // The offline player receives the same URL that keys the download.
        assertEquals(ironTideStream(), player.getStringExtra("mediaUrl"))
        // It plays the download itself: the stored request carries the chosen quality's stream keys.
        ActivityScenario.launch<OfflineVideoPlayerActivity>(player).use { offline ->
            var model: OfflinePlayerViewModel? = null
            // Built on the activity's store, so this is the instance the activity itself uses.
            offline.onActivity { model = ViewModelProvider(it)[OfflinePlayerViewModel::class.java] }
            // Polls until the player exists and has a media item, idling the UI each round.
            app.waitUntil(20_000) { app.waitForIdle(); model!!.exoPlayer.value?.currentMediaItem != null }
            assertTrue(model!!.exoPlayer.value!!.currentMediaItem!!.localConfiguration!!.streamKeys.isNotEmpty())
        }
    }

    @Test
    fun signInShowsTheProfileAndLogoutForgetsIt() {
        // Logs out first so a session stored by an earlier test cannot show the profile already.
        runBlocking { TestStandIns.component().prefsDataStore.get().logout() }
        // Turns the credential service off, so the sign-in relies on the Google account added to
        // AccountManager below.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        shadowOf(AccountManager.get(context)).addAccount(Account("viewer@example.org", "com.google"))
        launch()
        tapTab("More")
        tap("Sign in")
        tap("Sign in with Google")
        waitForText("viewer@example.org")
        tap("Logout")
        waitForText("Sign in")
    }

    @Test
    fun aSignInWithoutAGoogleAccountStaysOnTheLoginAndStoresNothing() {
        runBlocking { TestStandIns.component().prefsDataStore.get().logout() }
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        launch()
        tapTab("More")
        tap("Sign in")
        tap("Sign in with Google")
        waitForText("No Google account on this device")
        // An empty access token shows the failed sign-in stored nothing.
        assertEquals("", runBlocking { TestStandIns.component().prefsDataStore.get().getAccessToken().first() })
    }

    @Test
    fun theDarkThemeChoiceIsKeptAcrossStarts() {
        launch()
        tapTab("More")
        waitFor(isToggleable())
        // Turns the dark theme on; the next wait confirms it before the activity is closed.
        app.onNode(isToggleable()).performClick()
        waitFor(isToggleable() and isOn())
        scenario!!.close()
        launch()
        tapTab("More")
        waitFor(isToggleable())
        waitFor(isToggleable() and isOn())
        // Turns it off again so later tests, sharing the same DataStore, start in the light theme.
        app.onNode(isToggleable()).performClick()
    }

    @Test
    fun payingForAPlanWithMpesaIsAnsweredUnpaid() {
        // Signs in through authRepository with a built ID token, giving the backend a session,
        // which its pay and subscription-info calls require.
        runBlocking { TestStandIns.component().authRepository.get().authWithGoogle(TestStandIns.idToken("cy@example.org", "Cy")).first() }
        launch()
        tapTab("More")
        tap("Upgrade to premium")
        tap("4.99 / 1 month(s)")
        tap("PROCEED")
        tap("Complete Payment")
        // The backend's subscription answer is unpaid by default, so the app must toast this
        // message within 20 s.
        app.waitUntil(20_000) { app.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Payment was not completed" }
        // The backend records each accepted payment as "mode:plan id"; this is the mode and plan
        // the taps chose.
        assertTrue(standIns.backend.payments.contains("kes:monthly"))
        // The premium flag stays false because the subscription answer had no end date.
        assertFalse(runBlocking { TestStandIns.component().prefsDataStore.get().isPremiumUser().first() })
    }

    @Test
    fun aPushMessagePostsANotificationThatOpensTheApp() {
        launch()
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "New film").addData("body", "Iron Tide is here").build())
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New film", shadowOf(notification).contentTitle)
        // The notification's pending intent must open MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aPushMessageWithoutABodyPostsNothing() {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "New film").build())
        // Without a body no notification may be posted at all.
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
