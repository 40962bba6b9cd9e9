/*
 * Writes film_database by hand as a version-2 file with one movie row, then opens it through the
 * app's component. The row must survive, and the downloads table must accept and return an entry
 * with imageUrl.
 */
package com.obrabex.moviez.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.obrabex.moviez.TestStandIns
import com.obrabex.moviez.featureMovies.data.local.entities.DownloadEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilmDatabaseMigrationTest {
    @Test
    fun aVersionTwoDatabaseOpensAndMigratesToFour() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Creates the databases directory so that the file can be created in it.
        val file = context.getDatabasePath("film_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE film_entity (id INTEGER NOT NULL, type TEXT NOT NULL, title TEXT, originalTitle TEXT, " +
                    "name TEXT, originalName TEXT, overview TEXT, posterPath TEXT, backdropPath TEXT, " +
                    "genres TEXT NOT NULL, PRIMARY KEY(id, type))"
            )
            // One movie row: id 7, type "movie", title "Kept", genres "Drama".
            db.execSQL(
                "INSERT INTO film_entity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf(7, "movie", "Kept", "Kept", null, null, "o", "/p.jpg", "/b.jpg", "Drama"),
            )
            // Room reads user_version, so the file counts as version 2 and migrates from there
            // when opened.
            db.version = 2
        }

        // Must come after the file is written, so the component opens this file instead of a new
        // database.
        val database = TestStandIns.component().filmDatabase.get()
        assertEquals(listOf("Kept"), database.dao().getMovies().first().map { it.title })
        // Writing and reading back a download shows that the migrated schema has the downloads
        // table with its imageUrl column.
        database.downloadDao().insertDownload(DownloadEntity(name = "n", mediaUrl = "u", description = "d", tmdbId = "7", imageUrl = "i"))
        assertEquals("i", database.downloadDao().getDownloads().first().single().imageUrl)
    }
}
