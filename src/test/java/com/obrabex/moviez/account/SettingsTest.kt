/*
 * Checks settings and subscription behaviour through the app's component. The dark-theme choice
 * must be read back by a newly built SettingsRepositoryImpl, and SubscriptionViewModel must load
 * three plans for a user signed in with Google. PROCEED with an empty plan list must report
 * nothing, and a backend that returns a subscription end date must leave the premium flag set
 * after the info call. Each test's ViewModels are cleared when it ends. The last test points the
 * API base URL at its own server and restores it afterwards.
 */
package com.obrabex.moviez.account

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.featureSettings.data.SettingsRepositoryImpl
import com.obrabex.moviez.featureSettings.presentation.subscription.PlansState
import com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionScreenContent
import com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionState
import com.obrabex.moviez.featureSettings.presentation.subscription.SubscriptionViewModel
import com.obrabex.moviez.featureSettings.presentation.subscription.billingDescription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.BackendServer
import stubs.Catalog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun theDarkThemeChoiceSurvivesANewRead() = runBlocking {
        val component = TestStandIns.component()
        // Each call builds a new repository on the same DataStore, so the assertions read what was
        // stored rather than a value held by the component's repository.
        val fresh = {
            SettingsRepositoryImpl(ApplicationProvider.getApplicationContext<Context>(), component.moviezApi.get(), component.prefsDataStore.get())
        }
        // Saving true and then false shows that the read follows each save instead of returning a
        // constant or default.
        component.settingsRepository.get().saveDarkTheme(true)
        assertEquals(true, fresh().isDarkTheme().first())
        component.settingsRepository.get().saveDarkTheme(false)
        assertEquals(false, fresh().isDarkTheme().first())
    }

    /**
     * Clears the ViewModels made through TestStandIns.viewModel, so none keeps running into the
     * next test.
     */
    @After
    fun clearViewModels() = TestStandIns.viewModels.clear()

    @Test
    fun plansLoadForASignedInUser() {
        // Signs in before the ViewModel is made; first() waits for the auth flow's first emission.
        runBlocking { TestStandIns.component().authRepository.get().authWithGoogle(TestStandIns.idToken("cy@example.org", "Cy")).first() }
        val subscription = TestStandIns.viewModel<SubscriptionViewModel>()
        // Runs the main looper until the plans have loaded, failing after the default 20 seconds.
        TestStandIns.await { subscription.planState.value is PlansState.Success }
        val plans = (subscription.planState.value as PlansState.Success).plans
        assertEquals(listOf("monthly", "quarterly", "yearly"), plans.map { it.id })
        // The first plan's billingDescription puts price and period into the form "4.99 / 1
        // month(s)".
        assertEquals("4.99 / 1 month(s)", plans[0].billingDescription)
    }

    /**
     * This rule launches no activity itself; the last test builds its own ComponentActivity, and
     * the rule reaches its content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun proceedWithNoPlanLoadedAsksForNoPayment() {
        val proceeded = mutableListOf<String>()
        // A plain ComponentActivity set up by Robolectric hosts only the screen content, with an
        // empty successful plan list and a default SubscriptionState.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            SubscriptionScreenContent(onProceed = { proceeded += it }, plansState = PlansState.Success(emptyList()), subscriptionState = SubscriptionState())
        }
        compose.onNodeWithText("PROCEED").performClick()
        compose.waitForIdle()
        // onProceed never fires, since no plan exists to hand to it.
        assertEquals(emptyList<String>(), proceeded)
    }

    @Test
    fun aUserThePaymentServiceMarkedPaidBecomesPremiumAfterTheInfoRefresh() = runBlocking(Dispatchers.IO) {
        // A separate BackendServer over a new Catalog that returns an end date for every email.
        val paid = object : BackendServer(Catalog()) {
            override fun subscriptionEndDate(email: String) = "2030-01-01"
        }
        val component = TestStandIns.component()
        // Points the API base URL at this server for the sign-in and info calls below.
        System.setProperty("moviez.api.baseUrl", paid.baseUrl)
        try {
            component.authRepository.get().authWithGoogle(TestStandIns.idToken("pat@example.org", "Pat")).first()
            // The info call is what should update the stored premium flag; its own result is not
            // checked.
            component.settingsRepository.get().getSubscriptionInformation().first()
            assertTrue(component.prefsDataStore.get().isPremiumUser().first())
        } finally {
            // Resets the premium flag and the base URL to the shared backend, then stops this
            // server, so later tests see the usual state even after a failed assertion.
            component.prefsDataStore.get().setIsPremiumUser(false)
            System.setProperty("moviez.api.baseUrl", TestStandIns.standIns.backend.baseUrl)
            paid.stop()
        }
    }
}
