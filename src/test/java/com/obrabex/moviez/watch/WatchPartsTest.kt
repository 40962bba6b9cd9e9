/*
 * Exercises the watch pieces one by one under Robolectric, without MainActivity. It covers the
 * LoadingSimulation page, VideoLoadingViewModel's navigation route, HLSParser, DownloadViewModel's
 * quality lookup, VideoPlayerViewModel's media item, RewardedAdManager and the feature ad gate.
 * View models come from TestStandIns.viewModel, and clearViewModels empties them after each test.
 * Waits go through TestStandIns.await.
 */
package com.obrabex.moviez.watch

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.obrabex.moviez.featureMovies.presentation.videoLoading.LoadingSimulation
import com.obrabex.moviez.featureMovies.presentation.videoLoading.VideoLoadingViewModel
import com.obrabex.moviez.featureMovies.presentation.videoLoading.userAgents
import com.obrabex.moviez.navigation.getDecodedMovie
import com.obrabex.moviez.navigation.getDecodedTvSeries
import com.obrabex.moviez.navigation.getMovie
import com.obrabex.moviez.util.OneTimeEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.TestStandIns.await
import com.obrabex.moviez.TestStandIns.viewModel
import com.obrabex.moviez.adsManager.RewardedAdManager
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.bottomSheet.DownloadViewModel
import com.obrabex.moviez.featureMovies.presentation.videoPlayer.VideoPlayerViewModel
import com.obrabex.moviez.util.HLSParser
import com.obrabex.moviez.util.height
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

@RunWith(RobolectricTestRunner::class)
class WatchPartsTest {
    /**
     * The origin every expected stream and playlist URL is built on.
     */
    private val videoHost = TestStandIns.standIns.videoHost.origin

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The stream LoadingSimulation finds for an embed page, or "unavailable". */
    private fun streamOf(embedUrl: String): String {
        var result = ""
        // A bare ComponentActivity hosting only LoadingSimulation, which the empty compose rule
        // picks up.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // Either callback fills result; an auto-click failure leaves it empty, so the wait
            // below times out.
            LoadingSimulation(url = embedUrl, onM3u8Found = { result = it }, on404Detected = { result = "unavailable" }, onAutoClickFailed = {}, userAgent = userAgents().first())
        }
        // Polls for up to 30 s, idling the composition each round, until a callback has answered.
        compose.waitUntil(30_000) { compose.waitForIdle(); result.isNotEmpty() }
        return result
    }

    @Test
    fun theLoadingPageFindsAnEpisodesStreamAndReportsAnUnknownFilm() {
        // Season 2, episode 3 of series 2001 must lead to that episode's master playlist.
        assertEquals("$videoHost/hls/t2001s2e3/master.m3u8", streamOf(getDecodedTvSeries(2001, 2, 3)))
        // Film 999 is not in the catalog, so the page must report it unavailable.
        assertEquals("unavailable", streamOf(getDecodedMovie("999")))
    }

    @Test
    fun aPlayCarriesTheAdCountAndRangeAndWrapsTheStoredCountPastTheRange() {
        val prefs = TestStandIns.component().prefsDataStore.get()
        // Stores a range of 2 and a count of 2 before the view model is created, so it reads them
        // at start.
        runBlocking(Dispatchers.IO) { prefs.setTotalAdRange(2); prefs.setCount(2) }
        val loading = viewModel<VideoLoadingViewModel>("videoUrl" to getMovie("101"), "filmName" to "Iron Tide")
        // Waits until both stored values have reached the loading state.
        await { loading.videoLoadingState.value.let { it.adCount == 2 && it.adRangeCount == 2 } }
        var route = ""
        // Starts collecting on Main before the stream is reported, so the one-time navigation
        // event is not missed.
        CoroutineScope(Dispatchers.Main).launch { route = (loading.oneTimeEvent.first() as OneTimeEvents.Navigate).route }
        loading.onM3u8FileFound("$videoHost/hls/m101/master.m3u8")
        // The count must be back to 0 in the state once the route is out, since 2 is not below the
        // range of 2.
        await { route.isNotEmpty() && loading.videoLoadingState.value.adCount == 0 }
        // The route's 2s are the count and range as read before the reset, even though the state's
        // count is now 0.
        assertEquals(listOf("$videoHost/hls/m101/master.m3u8", "101", "0", "0", "2", "Iron Tide", "2"), route.split('#'))
    }

    @After
    fun clearViewModels() = TestStandIns.viewModels.clear()

    @Test
    fun hlsParserReadsTheQualitiesAndResolvesTheirUris() = runBlocking {
        val master = "$videoHost/hls/m101/master.m3u8"
        // Fetches and parses the master playlist from the video host.
        val qualities = HLSParser().getVideoQualitiesWithSizes(master)
        assertEquals(listOf(360, 720), qualities.map { it.height })
        // The 720p entry's relative URI is resolved against the master playlist's directory.
        assertEquals("$videoHost/hls/m101/720p.m3u8", qualities[1].url)
        assertEquals(2_500_000, qualities[1].bandwidth)
        assertEquals("avc1.42e01e,mp4a.40.2", qualities[1].codecs)
    }

    @Test
    fun theQualityLookupThroughAPlayerReleasesThePlayerOnceItHasTheQualities() {
        // Counts live ExoPlayer playback threads; each player owns one while it is not released.
        val playbackThreads = { Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it.isAlive } }
        val before = playbackThreads()
        val download = viewModel<DownloadViewModel>()
        download.getVideoQualities(ApplicationProvider.getApplicationContext(), "$videoHost/hls/m101/master.m3u8")
        await { download.videoQualities.isNotEmpty() }
        // videoQualities pairs each height with its data, heights first.
        assertEquals(listOf(360, 720), download.videoQualities.map { it.first })
        // Falling back to the earlier count shows the lookup's player was released.
        await { playbackThreads() <= before }
    }

    @Test
    fun thePlayerGetsTheStreamWithItsSubtitles() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = viewModel<VideoPlayerViewModel>()
        player.initExoplayer(context, "$videoHost/hls/m101/master.m3u8", "101", "0", "0")
        await { player.exoPlayer.value?.currentMediaItem != null }
        val item = player.exoPlayer.value!!.currentMediaItem!!.localConfiguration!!
        assertEquals("$videoHost/hls/m101/master.m3u8", item.uri.toString())
        // Three tracks in the backend's order: English, Spanish, then English for the hearing
        // impaired.
        assertEquals(listOf("en", "es", "en"), item.subtitleConfigurations.map { it.language })
        // The first file's name is built from the film id, language and format.
        assertTrue(item.subtitleConfigurations[0].uri.toString().endsWith("101-en.vtt"))
        // Releases the player so its playback thread does not outlive the test.
        player.exoPlayer.value!!.release()
    }

    @Test
    fun aRewardedShowAfterALoadRunsItsCallbackOnce() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rewarded = RewardedAdManager(activity, "Rewarded_Android")
        var rewards = 0
        await { true }
        rewarded.showAd(activity) { rewards++ }
        await { rewards > 0 }
        // A second wait after the reward, so a late duplicate callback would be counted before the
        // assertion.
        await { true }
        assertEquals(1, rewards)
    }

    @Test
    fun theFeatureGateLetsTwoUsesPassThenAsksForAnAdUntilReset() = runBlocking {
        val gate = TestStandIns.component().featureAdGate.get()
        // The gate comes from the shared component, so its count is reset before the checks.
        gate.resetCounter()
        assertFalse(gate.shouldShowAd())
        gate.onFeatureUsed()
        assertFalse(gate.shouldShowAd())
        gate.onFeatureUsed()
        // The second use reaches the limit, so from here on an ad is asked for until the next
        // reset.
        assertTrue(gate.shouldShowAd())
        gate.onFeatureUsed()
        assertTrue(gate.shouldShowAd())
        gate.resetCounter()
        assertFalse(gate.shouldShowAd())
    }
}
