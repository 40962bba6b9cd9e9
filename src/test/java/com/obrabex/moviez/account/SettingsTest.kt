package com.obrabex.moviez.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.featureSettings.data.SettingsRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun theDarkThemeChoiceSurvivesANewRead() = runBlocking {
        val component = TestStandIns.component()
        val fresh = {
            SettingsRepositoryImpl(ApplicationProvider.getApplicationContext<Context>(), component.moviezApi.get(), component.prefsDataStore.get())
        }
        component.settingsRepository.get().saveDarkTheme(true)
        assertEquals(true, fresh().isDarkTheme().first())
        component.settingsRepository.get().saveDarkTheme(false)
        assertEquals(false, fresh().isDarkTheme().first())
    }
}
