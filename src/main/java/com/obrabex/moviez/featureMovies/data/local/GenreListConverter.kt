package com.obrabex.moviez.featureMovies.data.local

import androidx.room.TypeConverter

/** Stores a list of genre names as one comma-separated column. */
class GenreListConverter {
    @TypeConverter
    fun fromGenres(genres: List<String>): String = genres.joinToString(",")

    @TypeConverter
    fun toGenres(value: String): List<String> = if (value.isEmpty()) emptyList() else value.split(",")
}
