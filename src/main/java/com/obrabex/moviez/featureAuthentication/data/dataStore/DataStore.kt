package com.obrabex.moviez.featureAuthentication.data.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's one preferences file, shared by the account data and the settings. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "moviez_prefs")
