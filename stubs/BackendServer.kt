// Stand-in for the app's own backend (MoviezApi). Listens on 127.0.0.1 and answers meta-data (a version
// check against a minimum version; hands out the TMDB key and the ad range), auth/google (reads the user
// from the ID token of the sign-in stand-in and opens a session), subscription-modes, pay/{mode} and
// subscription-info, and movie?id=. Its subscription side is a billing stand-in: every user is unpaid;
// only a test may say otherwise, by overriding subscriptionEndDate.
package stubs

import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

open class BackendServer(
    private val catalog: Catalog,
    val tmdbKey: String = UUID.randomUUID().toString(),
    @Volatile var minimumVersion: Int = 1,
    @Volatile var adRange: Int = 5,
    val updateLink: String = "https://moviez.app/download",
) {
    private val http = StubHttp(::answer)

    /** The base URL MoviezApi is built on. */
    val baseUrl: String get() = "${http.origin}/"

    /** Users by the access token of their session. */
    private val sessions = java.util.concurrent.ConcurrentHashMap<String, JsonObject>()

    /** Each payment asked for, as "mode:plan id". */
    val payments: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The video host that movie?id= points at, if any. */
    @Volatile var videoHost: String? = null

    /** The end of a user's paid subscription, or null: the billing stand-in answers unpaid. */
    protected open fun subscriptionEndDate(email: String): String? = null

    fun stop() = http.stop()

    /** How many requests have come in. */
    fun requestCount() = http.requestCount.get()

    private fun answer(request: StubRequest): StubResponse {
        val body by lazy { Json.parseToJsonElement(request.body).jsonObject }
        val user = request.headers["authorization"]?.removePrefix("Bearer ")?.let(sessions::get)
        return when {
            request.path == "meta-data" && request.method == "POST" -> {
                val version = body.getValue("app_version").jsonPrimitive.int
                StubResponse.json(
                    JsonObject(
                        mapOf(
                            "is_valid" to JsonPrimitive(version >= minimumVersion),
                            "update_link" to JsonPrimitive(updateLink),
                            "tmdb_key" to JsonPrimitive(tmdbKey),
                            "ad_range" to JsonPrimitive(adRange),
                        )
                    )
                )
            }
            request.path == "auth/google" && request.method == "POST" -> signIn(body.text("google_token"))
            request.path == "movie" -> videoInfo(request.query["id"]?.toIntOrNull())
            request.path == "subtitles" -> subtitles(request.query)
            request.path.startsWith("subtitle-files/") -> subtitleFile(request.path.removePrefix("subtitle-files/"))
            user == null -> StubResponse.error(401, "Not signed in")
            request.path == "subscription-modes" -> StubResponse.json(JsonObject(mapOf("modes" to catalog.plans)))
            request.path.startsWith("pay/") && request.method == "POST" -> pay(request.path.removePrefix("pay/"), body.text("payment_mode_id"))
            request.path == "subscription-info" -> {
                val end = subscriptionEndDate(user.text("email"))
                StubResponse.json(
                    JsonObject(
                        mapOf(
                            "end_date" to (end?.let(::JsonPrimitive) ?: JsonNull),
                            "is_subscribed" to JsonPrimitive(end != null),
                        )
                    )
                )
            }
            else -> StubResponse.error(404, "Not found")
        }
    }

    /** The ID token's middle part holds the user (email, name, picture), as a Google ID token does. */
    private fun signIn(idToken: String): StubResponse {
        val claims = try {
            Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(idToken.split('.')[1]))).jsonObject
        } catch (e: Exception) {
            return StubResponse.error(401, "Invalid ID token")
        }
        if (claims.text("email").isEmpty()) return StubResponse.error(401, "Invalid ID token")
        val user = JsonObject(listOf("email", "name", "picture").associateWith { JsonPrimitive(claims.text(it)) })
        val accessToken = UUID.randomUUID().toString()
        sessions[accessToken] = user
        return StubResponse.json(JsonObject(mapOf("access_token" to JsonPrimitive(accessToken), "user" to user)))
    }

    private fun pay(mode: String, planId: String): StubResponse {
        if (mode !in setOf("kes", "usd")) return StubResponse.error(400, "Unknown payment mode")
        if (catalog.plans.none { it.jsonObject.text("id") == planId }) return StubResponse.error(400, "Unknown plan")
        payments += "$mode:$planId"
        return StubResponse.json(JsonObject(mapOf("access_code" to JsonPrimitive(UUID.randomUUID().toString()))))
    }

    private fun videoInfo(id: Int?): StubResponse {
        val movie = id?.let(catalog::movie) ?: return StubResponse.error(404, "Unknown movie")
        return StubResponse.json(
            JsonObject(
                mapOf(
                    "id" to JsonPrimitive(movie.id.toString()),
                    "url" to (videoHost?.let { JsonPrimitive("$it/embed/movie?tmdb=${movie.id}") } ?: JsonNull),
                )
            )
        )
    }

    /** English and Spanish subtitles for every film of the catalog, English also for the hearing impaired. */
    private fun subtitles(query: Map<String, String>): StubResponse {
        val id = query["tmdb_id"]?.toIntOrNull() ?: return StubResponse.error(400, "tmdb_id missing")
        val film = if (query["season"] == null) catalog.movie(id) else catalog.series(id)
        film ?: return StubResponse.json(kotlinx.serialization.json.JsonArray(emptyList()))
        val key = listOfNotNull(id, query["season"], query["episode"]).joinToString("-")
        val files = listOf(Triple("en", "vtt", false), Triple("es", "srt", false), Triple("en", "vtt", true))
        return StubResponse.json(
            kotlinx.serialization.json.JsonArray(files.map { (language, format, impaired) ->
                val name = "$key-$language${if (impaired) "-hi" else ""}.$format"
                JsonObject(
                    mapOf(
                        "url" to JsonPrimitive("${baseUrl}subtitle-files/$name"), "format" to JsonPrimitive(format),
                        "language" to JsonPrimitive(language),
                        "display" to JsonPrimitive(if (language == "en") "English" else "Español"),
                        "isHearingImpaired" to JsonPrimitive(impaired),
                    )
                )
            })
        )
    }

    private fun subtitleFile(name: String): StubResponse {
        val line = "${name.substringBefore('.')}: subtitle line"
        val text = if (name.endsWith(".vtt")) "WEBVTT\n\n00:00:00.000 --> 00:00:02.000\n$line\n"
        else "1\n00:00:00,000 --> 00:00:02,000\n$line\n"
        return StubResponse(200, text.toByteArray(), if (name.endsWith(".vtt")) "text/vtt" else "application/x-subrip")
    }
}
