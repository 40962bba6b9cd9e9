/*
 * Exercises the browsing ViewModels made as hiltViewModel() would make them, against the shared
 * backend, TMDB server and catalog of TestStandIns. The home screen must show the update dialog
 * only while the app version is below the backend's minimum, and a category key must choose the
 * list's order. Filter choices must become a genre id, and a blank search must send no request.
 * The saved list must follow a save and a delete. The test changes shared server settings inside
 * try/finally so later tests see the defaults.
 */
package com.obrabex.moviez.browse

import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.TestStandIns.await
import com.obrabex.moviez.TestStandIns.items
import com.obrabex.moviez.TestStandIns.viewModel
import com.obrabex.moviez.featureAuthentication.data.dtos.appMetadata.AppMetaData
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.presentation.categoryScreen.CategoryScreenViewModel
import com.obrabex.moviez.featureMovies.presentation.filteredFilmScreen.FilterFilmsScreenViewModel
import com.obrabex.moviez.featureMovies.presentation.homeScreen.HomeScreenViewModel
import com.obrabex.moviez.featureMovies.presentation.savedFilms.SavedFilmsViewModel
import com.obrabex.moviez.featureMovies.presentation.searchScreen.SearchViewModel
import com.obrabex.moviez.util.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.genreIds
import stubs.id
import stubs.number
import stubs.text

@RunWith(RobolectricTestRunner::class)
class BrowseViewModelsTest {
    /**
     * Shared by every test class in the run, so a value changed here stays changed until reset.
     */
    private val backend = TestStandIns.standIns.backend
    private val catalog = TestStandIns.standIns.catalog

    /**
     * Fetches app metadata, which stores the TMDB key in prefs; the tests that list or search
     * films call this first.
     */
    private fun storeTmdbKey() = runBlocking {
        TestStandIns.component().authRepository.get().getAppMetadata(AppMetaData(Constants.APP_VERSION, "d")).first()
    }

    @After
    fun clearViewModels() = TestStandIns.viewModels.clear()

    @Test
    fun homeShowsTheUpdateDialogOnlyForAnInvalidVersionAndRetriesTheCheck() {
        // A minimum one above the app's version makes the app's version invalid.
        backend.minimumVersion = Constants.APP_VERSION + 1
        val home = try {
            viewModel<HomeScreenViewModel>().also { model ->
                await { !model.homeScreenState.value.isLoading }
                assertTrue(model.homeScreenState.value.showUpdateDialog)
                assertEquals(backend.updateLink, model.homeScreenState.value.updateLink)
            }
        } finally {
            // Restored even when an assertion fails, and before the retry below asks again, so the
            // retry gets a valid answer.
            backend.minimumVersion = 1
        }
        home.onDismissDialog()
        assertFalse(home.homeScreenState.value.showUpdateDialog)

        // The request count taken now lets the wait below tell a new metadata request apart from
        // loading that simply never started.
        val asked = backend.requestCount()
        home.getAppMetadata()
        await { !home.homeScreenState.value.isLoading && backend.requestCount() > asked }
        assertFalse(home.homeScreenState.value.showUpdateDialog)
    }

    @Test
    fun categoryKeyPicksItsList() {
        storeTmdbKey()
        // Expected order for Top Rated: catalog movies by vote_average, highest first.
        val byRating = catalog.movies.sortedByDescending { it.number("vote_average") }.map { it.id }
        val topRated = viewModel<CategoryScreenViewModel>("category" to "Top Rated")
        // items waits until at least five are loaded; only the first five ids are compared.
        assertEquals(byRating.take(5), items(topRated.movies, 5).take(5).map { it.id })

        val byDate = catalog.movies.sortedByDescending { it.text("release_date") }.map { it.id }
        // The key "latest" should switch to release_date order, newest first.
        topRated.onCategorySelected("latest")
        // items collects the movies flow anew, so the list is read from the start of the new
        // category.
        assertEquals(byDate.take(5), items(topRated.movies, 5).take(5).map { it.id })
    }

    @Test
    fun filterChoicesReachTheListAsAGenreIdAndKeepOnlyThatGenre() {
        storeTmdbKey()
        val drama = viewModel<FilterFilmsScreenViewModel>("type" to "Movies", "category" to "Popular", "genre" to "Drama")
        // The genre name Drama arrives as id 18.
        assertEquals(18, drama.genreId)
        // Expected set: movies in genre 18 that are not also in genre 99.
        val expected = catalog.movies.filter { 18 in it.genreIds && 99 !in it.genreIds }.map { it.id }.toSet()
        // Waits until as many items as expected are loaded, then compares as sets, so order is
        // ignored but any extra or missing id fails.
        val movies = items(drama.movies, expected.size)
        assertEquals(expected, movies.map { it.id }.toSet())

        val crime = viewModel<FilterFilmsScreenViewModel>("type" to "TV Series", "category" to "Latest", "genre" to "Crime")
        assertEquals(80, crime.genreId)
        // Only the items loaded by the first wait are checked, each of which must carry genre 80.
        assertTrue(items(crime.tvSeries).all { 80 in it.genreIds })
    }

    @Test
    fun anEmptySearchAsksNothingAndShowsNoResults() {
        storeTmdbKey()
        val search = viewModel<SearchViewModel>()
        search.searchMovie("tide")
        // A real query first, so there are results that the blank query must clear.
        await { search.searchScreenUiState.value.movies.isNotEmpty() }

        val asked = TestStandIns.standIns.tmdb.requestCount.get()
        // A query of spaces only counts as empty.
        search.searchMovie("  ")
        await { !search.searchScreenUiState.value.loading }
        assertTrue(search.searchScreenUiState.value.movies.isEmpty())
        // An unchanged TMDB request count shows that the blank query sent nothing.
        assertEquals(asked, TestStandIns.standIns.tmdb.requestCount.get())
    }

    @Test
    fun savedFilmsFollowASaveAndADelete() = runBlocking {
        val saved = viewModel<SavedFilmsViewModel>()
        // Keeps a collector on savedMovies on the main dispatcher while the test runs; await idles
        // the main looper, where this collector runs.
        val subscriber = CoroutineScope(Dispatchers.Main).launch { saved.savedMovies.collect {} }
        val movie = SingleMovieResponseDto(id = 42, title = "Saved One")
        val films = TestStandIns.component().localFilmsRepository.get()
        films.saveMovie(movie)
        await { saved.savedMovies.value.map { it.id } == listOf(42) }
        films.deleteMovie(movie)
        await { saved.savedMovies.value.isEmpty() }
        subscriber.cancel()
    }
}
