package com.obrabex.moviez

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.di.AppComponent
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

/** The stand-ins of stubs/, started once for all tests, and the app's component of the current test. */
object TestStandIns {
    val standIns by lazy { StandIns() }

    fun component(): AppComponent {
        standIns
        return ApplicationProvider.getApplicationContext<Context>().let { (it as FilmioApplication).component }
    }

    /**
     * Holds the ViewModels a test makes; a test clears it when it ends, so no ViewModel goes on
     * working (and holding the app's DataStore) after its test.
     */
    val viewModels = ViewModelStore()
    var made = 0

    /** A ViewModel as hiltViewModel() gets it from the component, with these route arguments. */
    inline fun <reified T : ViewModel> viewModel(vararg arguments: Pair<String, Any?>): T {
        val scope = component().viewModelComponentBuilder.savedStateHandle(SavedStateHandle(mapOf(*arguments))).build()
        val provider = EntryPoints.get(scope, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)
            .hiltViewModelMap.getValue(T::class.java.name)
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V = provider.get() as V
        }
        return ViewModelProvider(viewModels, factory)["viewModel${made++}", T::class.java]
    }

    /** Runs the main looper until [done] holds, or fails after [seconds]. */
    fun await(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(20)
        }
    }

    /** The items of a paged list once at least [count] have loaded; reading the last one loads the next page. */
    fun <T : Any> items(flow: Flow<PagingData<T>>, count: Int = 1): List<T> {
        val presenter = object : PagingDataPresenter<T>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = Unit
        }
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { flow.collectLatest { presenter.collectFrom(it) } }
        try {
            await {
                if (presenter.size > 0) presenter[presenter.size - 1]
                presenter.size >= count
            }
            return presenter.snapshot().items
        } finally {
            scope.cancel()
        }
    }

    /** An ID token as the sign-in stand-in issues it, for the given user. */
    fun idToken(email: String, name: String) = listOf(
        """{"alg":"none"}""",
        """{"email":"$email","name":"$name","picture":"https://example.org/$name.png"}""",
    ).joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
}
