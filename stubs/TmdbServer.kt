// Stand-in for the TMDB API (v3) server. Listens on 127.0.0.1 and answers the calls TMDBApi makes
// from the catalog in stubs/catalog.json: paged lists, multi search, details, credits, similar
// titles and seasons. Every call must carry the API key the app's backend hands out.
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import java.time.LocalDate

class TmdbServer(private val catalog: Catalog, private val apiKey: String) : StubHttp({ request -> Routes(catalog, apiKey).answer(request) }) {
    /** The base URL TMDBApi is built on. */
    val baseUrl: String get() = "$origin/3/"

    private class Routes(private val catalog: Catalog, private val apiKey: String) {
        fun answer(request: StubRequest): StubResponse {
            // Only the api_key query parameter is checked; TMDB also accepts a bearer token, and
            // its error bodies carry status_code and success besides status_message.
            if (request.query["api_key"] != apiKey) return StubResponse.error(401, "Invalid API key")
            val path = request.path.removePrefix("3/").split('/')
            val page = request.query["page"]?.toIntOrNull() ?: 1
            val movies = catalog.movies
            val series = catalog.series
            return when {
                path == listOf("movie", "popular") -> page(movies.sortedByDescending { it.number("popularity") }, page)
                path == listOf("movie", "top_rated") -> page(movies.sortedByDescending { it.number("vote_average") }, page)
                // now_playing and on_the_air here list the whole catalog by date, while TMDB
                // limits them to current releases and airings and gives now_playing a dates range.
                path == listOf("movie", "now_playing") -> page(movies.sortedByDescending { it.text("release_date") }, page)
                path == listOf("trending", "movie", "week") -> page(movies.sortedByDescending { it.number("vote_count") }, page)
                path == listOf("tv", "popular") -> page(series.sortedByDescending { it.number("popularity") }, page)
                path == listOf("tv", "on_the_air") -> page(series.sortedByDescending { it.text("first_air_date") }, page)
                path == listOf("trending", "tv", "week") -> page(series.sortedByDescending { it.number("vote_count") }, page)
                // Multi search here finds only movies and series; TMDB also returns people, with
                // media_type person.
                path == listOf("search", "multi") -> search(request.query["query"].orEmpty(), page)
                path[0] == "movie" -> film(catalog.movie(path[1].toInt()), path.drop(2), movies)
                path[0] == "tv" -> film(catalog.series(path[1].toInt()), path.drop(2), series)
                else -> null
            } ?: StubResponse.error(404, "The resource you requested could not be found.")
        }

        /** 20 results a page, as TMDB pages its lists. */
        private fun page(all: List<JsonObject>, page: Int, summary: (JsonObject) -> JsonObject = ::summary): StubResponse {
            val pages = maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
            // A page past the end gives an empty results list here, where TMDB answers pages below
            // 1 or above 500 with an error.
            val results = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map(summary)
            return StubResponse.json(
                JsonObject(
                    mapOf(
                        "page" to JsonPrimitive(page), "results" to JsonArray(results),
                        "total_pages" to JsonPrimitive(pages), "total_results" to JsonPrimitive(all.size),
                    )
                )
            )
        }

        private fun search(query: String, page: Int): StubResponse {
            val needle = query.lowercase()
            fun matches(film: JsonObject) = listOf("title", "original_title", "name", "original_name")
                .any { needle.isNotEmpty() && film.text(it).lowercase().contains(needle) }
            val found = catalog.movies.filter(::matches).map { it to "movie" } + catalog.series.filter(::matches).map { it to "tv" }
            return page(found.map { (film, type) -> JsonObject(film + ("media_type" to JsonPrimitive(type))) }, page)
        }

        private fun film(film: JsonObject?, rest: List<String>, all: List<JsonObject>): StubResponse? {
            film ?: return null
            return when {
                rest.isEmpty() -> StubResponse.json(details(film))
                rest == listOf("credits") -> StubResponse.json(credits(film))
                // The similar list is always its first page whatever page is asked, unlike TMDB's.
                rest == listOf("similar") -> page(
                    all.filter { it.id != film.id && it.genreIds.any(film.genreIds::contains) }
                        .sortedByDescending { other -> other.genreIds.count(film.genreIds::contains) },
                    1,
                )
                rest.size == 2 && rest[0] == "season" -> season(film, rest[1].toInt())
                else -> null
            }
        }

        private fun summary(film: JsonObject) = JsonObject(
            film.filterKeys { it !in setOf("companies", "cast", "seasons") } + mapOf(
                "poster_path" to JsonPrimitive("/p${film.id}.jpg"),
                "backdrop_path" to JsonPrimitive("/b${film.id}.jpg"),
            )
        )

        private fun details(film: JsonObject): JsonObject {
            val named = { names: List<String>, base: Int ->
                JsonArray(names.mapIndexed { i, name -> JsonObject(mapOf("id" to JsonPrimitive(base + i), "name" to JsonPrimitive(name))) })
            }
            val extra = mutableMapOf<String, JsonElement>(
                "genres" to JsonArray(film.genreIds.map { JsonObject(mapOf("id" to JsonPrimitive(it), "name" to JsonPrimitive(catalog.genres[it].orEmpty()))) }),
                "production_companies" to named(film.getValue("companies").jsonArray.map { it.jsonPrimitive.content }, 1),
            )
            film["seasons"]?.let { extra["number_of_seasons"] = JsonPrimitive(it.jsonArray.size) }
            return JsonObject(summary(film) + extra)
        }

        /**
         * Credits carry no crew array, unlike TMDB's.
         */
        private fun credits(film: JsonObject) = JsonObject(
            mapOf(
                "id" to JsonPrimitive(film.id),
                "cast" to JsonArray(film.getValue("cast").jsonArray.mapIndexed { i, person ->
                    val (name, character) = person.jsonArray.map { it.jsonPrimitive.content }
                    JsonObject(
                        mapOf(
                            "id" to JsonPrimitive(film.id * 100 + i), "name" to JsonPrimitive(name),
                            "character" to JsonPrimitive(character), "profile_path" to JsonPrimitive("/c${film.id}_$i.jpg"),
                        )
                    )
                }),
            )
        )

        /** Episodes air a week apart from the first air date, season after season. */
        private fun season(series: JsonObject, number: Int): StubResponse? {
            val seasons = series["seasons"]?.jsonArray ?: return null
            val names = seasons.getOrNull(number - 1)?.jsonArray ?: return null
            val before = seasons.take(number - 1).sumOf { it.jsonArray.size }
            val first = LocalDate.parse(series.text("first_air_date"))
            return StubResponse.json(
                JsonObject(
                    mapOf(
                        "season_number" to JsonPrimitive(number),
                        "episodes" to JsonArray(names.mapIndexed { i, name ->
                            JsonObject(
                                mapOf(
                                    "id" to JsonPrimitive(series.id * 1000 + number * 100 + i + 1),
                                    "name" to name, "season_number" to JsonPrimitive(number),
                                    "episode_number" to JsonPrimitive(i + 1),
                                    "still_path" to JsonPrimitive("/s${series.id}_${number}_${i + 1}.jpg"),
                                    "air_date" to JsonPrimitive(first.plusWeeks((before + i).toLong()).toString()),
                                    "overview" to JsonPrimitive("Episode ${i + 1} of season $number."),
                                )
                            )
                        }),
                    )
                )
            )
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
