/*
 * Supplies the app's Material 3 theme, which follows the system dark setting unless the caller
 * passes a value.
 */
package com.obrabex.moviez.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.obrabex.moviez.R

/**
 * A single-weight family built from one font file; this theme does not apply it to the typography.
 */
val poppinsFontFamily = FontFamily(Font(R.font.poppins))

@Composable
fun FilmioTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Uses Material's default dark and light color schemes, with no custom colors.
    MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
}
