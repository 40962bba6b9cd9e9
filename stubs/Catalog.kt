// Part of the stand-in servers (see README): the catalog they answer from, read from stubs/catalog.json
// (movies and TV series with genres, dates, companies, cast and episodes; subscription plans).
package stubs

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Catalog(file: File = File(System.getProperty("moviez.stubs.catalog") ?: "stubs/catalog.json")) {
    private val root = Json.parseToJsonElement(file.readText()).jsonObject

    val genres: Map<Int, String> = root.getValue("genres").jsonObject.entries
        .associate { it.key.toInt() to it.value.jsonPrimitive.content }
    val movies: List<JsonObject> = root.getValue("movies").jsonArray.map { it.jsonObject }
    val series: List<JsonObject> = root.getValue("series").jsonArray.map { it.jsonObject }
    val plans: JsonArray = root.getValue("plans").jsonArray

    fun movie(id: Int) = movies.firstOrNull { it.id == id }

    fun series(id: Int) = series.firstOrNull { it.id == id }
}

val JsonObject.id: Int get() = getValue("id").jsonPrimitive.int

fun JsonObject.text(key: String): String = get(key)?.jsonPrimitive?.content.orEmpty()

fun JsonObject.number(key: String): Double = get(key)?.jsonPrimitive?.content?.toDouble() ?: 0.0

val JsonObject.genreIds: List<Int> get() = getValue("genre_ids").jsonArray.map { it.jsonPrimitive.int }
