/*
 * Checks the detail ViewModels against the TMDB server after the key has been stored before each
 * test. A movie must load details, cast and related titles, and an unknown id must give a 404
 * error. Choosing a season of a series must load that season's episodes. Saving and then deleting
 * a series must flip its saved flag and the watch list.
 */
package com.obrabex.moviez.details

import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.TestStandIns.await
import com.obrabex.moviez.TestStandIns.viewModel
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetaData
import com.obrabex.moviez.featureMovies.presentation.savedFilms.SavedFilmsViewModel
import com.obrabex.moviez.featureMovies.presentation.singleMovieScreen.SingleMovieViewModel
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.SingleTvSeriesViewModel
import com.obrabex.moviez.util.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailViewModelsTest {
    /**
     * Stores the TMDB key before each test; the trailing Unit makes runBlocking return Unit, since
     * JUnit needs a void method.
     */
    @Before
    fun storeTmdbKey() = runBlocking {
        TestStandIns.component().authRepository.get().getAppMetadata(AppMetaData(Constants.APP_VERSION, "d")).first()
        Unit
    }

    @After
    fun clearViewModels() = TestStandIns.viewModels.clear()

    @Test
    fun aMovieLoadsDetailsCastAndRelatedAndAnUnknownIdGivesTheError() {
        val movie = viewModel<SingleMovieViewModel>("movieId" to "104")
        // Waits until loading has ended and both cast and related titles have arrived, as they may
        // come in separately.
        await { movie.movieScreenUiState.value.let { !it.loading && it.cast.isNotEmpty() && it.relatedMovies.isNotEmpty() } }
        val state = movie.movieScreenUiState.value
        assertEquals("Starfall Protocol", state.movieDetails!!.title)
        assertEquals(listOf("Science Fiction", "Action"), state.movieDetails!!.genres.map { it.name })
        assertNull(state.overViewError)
        // The related list never contains the movie itself.
        assertTrue(state.relatedMovies.none { it.id == 104 })

        // An id the TMDB server does not know; the error text must contain 404, and no details are
        // set.
        val unknown = viewModel<SingleMovieViewModel>("movieId" to "999")
        await { !unknown.movieScreenUiState.value.loading }
        assertNull(unknown.movieScreenUiState.value.movieDetails)
        assertTrue(unknown.movieScreenUiState.value.overViewError!!.contains("404"))
    }

    @Test
    fun choosingASeasonLoadsItsEpisodes() {
        val series = viewModel<SingleTvSeriesViewModel>("tvSeriesId" to "2003")
        // Waits for the first episodes and the season count of 3.
        await { series.tvSeriesUiState.value.allEpisodes.isNotEmpty() && series.tvSeriesUiState.value.allSeasons == 3 }
        // The episodes loaded at first are three, all from season 1.
        assertEquals(listOf(1, 1, 1), series.tvSeriesUiState.value.allEpisodes.map { it.seasonNumber })

        // The label "Season 3" must give selectedSeason 3 and season 3's episodes, numbered 1 and
        // 2.
        series.onSeasonSelected("Season 3")
        await { series.tvSeriesUiState.value.allEpisodes.all { it.seasonNumber == 3 } }
        assertEquals(3, series.tvSeriesUiState.value.selectedSeason)
        assertEquals(listOf(1, 2), series.tvSeriesUiState.value.allEpisodes.map { it.episodeNumber })
    }

    @Test
    fun saveThenDeleteFlipsTheSavedStateAndTheWatchList() {
        val series = viewModel<SingleTvSeriesViewModel>("tvSeriesId" to "2001")
        val watchList = viewModel<SavedFilmsViewModel>()
        // Keeps a collector on savedTvSeries on the main dispatcher, which await drives by idling
        // the main looper.
        val subscriber = CoroutineScope(Dispatchers.Main).launch { watchList.savedTvSeries.collect {} }
        await { series.tvSeriesUiState.value.tvSeries != null }
        // tvSeriesSaved is 0 before the save, 1 after it and 0 again after the delete.
        assertEquals(0, series.tvSeriesSaved)

        series.saveTvSeries(series.tvSeriesUiState.value.tvSeries!!)
        await { series.tvSeriesSaved == 1 && watchList.savedTvSeries.value.map { it.name } == listOf("The Lighthouse Files") }

        series.deleteTvSeries(series.tvSeriesUiState.value.tvSeries!!)
        await { series.tvSeriesSaved == 0 && watchList.savedTvSeries.value.isEmpty() }
        subscriber.cancel()
    }
}
