package com.obrabex.moviez.util

import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * Reads a TMDB date ("2024-05-31"). A malformed date reads as LocalDate.MAX, the far future, so
 * release-date filters leave it out.
 */
fun convertToDate(date: String): LocalDate = try {
    LocalDate.parse(date.take(10))
} catch (e: DateTimeParseException) {
    LocalDate.MAX
}
