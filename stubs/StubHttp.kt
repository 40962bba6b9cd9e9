// Part of the stand-in servers (see README): a small HTTP server on 127.0.0.1, on a free port,
// built on the JDK's com.sun.net.httpserver.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** One request: method, path (without the leading "/"), decoded query, body and headers. */
class StubRequest(val method: String, val path: String, val query: Map<String, String>, val body: String, val headers: Map<String, String>)

/** An answer: a status and a body of the given content type. */
class StubResponse(val status: Int, val body: ByteArray, val contentType: String = "application/json") {
    companion object {
        fun json(element: JsonElement, status: Int = 200) = StubResponse(status, element.toString().toByteArray())
        fun error(status: Int, message: String) =
            json(JsonObject(mapOf("status_message" to JsonPrimitive(message))), status)
    }
}

/** Starts a server on 127.0.0.1 that answers every request through [handle]. */
open class StubHttp(private val handle: (StubRequest) -> StubResponse) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> answer(exchange) }
        start()
    }

    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    /** How many requests have come in. */
    val requestCount = java.util.concurrent.atomic.AtomicInteger()

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        requestCount.incrementAndGet()
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val request = StubRequest(
            exchange.requestMethod, uri.path.trimStart('/'), query,
            exchange.requestBody.readBytes().toString(Charsets.UTF_8), headers,
        )
        val response = try {
            handle(request)
        } catch (e: Exception) {
            StubResponse.error(500, e.toString())
        }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        exchange.responseBody.use { it.write(response.body) }
    }
}
