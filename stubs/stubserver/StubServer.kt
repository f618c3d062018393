// Stand-in for the app's API servers: a small loopback HTTP server that keeps its own state and computes its answers from the requests.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request as the endpoints see it: method, path without the leading slash, query and body. */
class StubRequest(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: String,
)

/** An answer: status and a body (JSON unless [contentType] says otherwise). */
class StubResponse @JvmOverloads constructor(val status: Int, val body: String, val contentType: String = "application/json")

/** A route: the method, a path pattern (a regex over the path) and the handler. */
class StubRoute(val method: String, val path: Regex, val handle: (StubRequest, MatchResult) -> StubResponse)

/**
 * Serves the routes of [endpoints] on 127.0.0.1 at a free port. Each endpoint group owns its
 * state, so one server instance keeps what the requests stored until it is closed.
 */
class StubServer(vararg endpoints: StubEndpoints) : AutoCloseable {
    private val routes = endpoints.flatMap { it.routes() }

    init { endpoints.forEach { it.join(endpoints.toList()) } }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    private val inFlight = java.util.concurrent.atomic.AtomicInteger()

    /** The requests received so far ("METHOD path"), in order. */
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** True while no request is being answered. */
    val idle: Boolean get() = inFlight.get() == 0

    val baseUrl: String get() = "http://${server.address.hostString}:${server.address.port}/"

    fun start(): StubServer {
        server.createContext("/") { exchange ->
            inFlight.incrementAndGet()
            log += "${exchange.requestMethod} ${exchange.requestURI.path.trimStart('/')}"
            try { exchange.use { answer(it) } } finally { inFlight.decrementAndGet() }
        }
        server.start()
        return this
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = StubRequest(
            method = exchange.requestMethod,
            path = uri.path.trimStart('/'),
            query = parseQuery(uri.rawQuery),
            headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() },
            body = exchange.requestBody.readBytes().decodeToString(),
        )
        val response = routes.firstNotNullOfOrNull { route ->
            if (route.method != request.method) null
            else route.path.matchEntire(request.path)?.let { route.handle(request, it) }
        } ?: StubResponse(404, """{"error":"no route for ${request.method} ${request.path}"}""")
        val bytes = response.body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }.groupBy({ it.first }, { it.second })

    /** Stops once the requests being answered are answered (at most [waitMillis]): a client gets no half answer. */
    override fun close() = close(5_000)

    fun close(waitMillis: Long) {
        val end = System.currentTimeMillis() + waitMillis
        while (!idle && System.currentTimeMillis() < end) Thread.sleep(5)
        server.stop(0)
    }
}

/** A group of endpoints with its own state. */
interface StubEndpoints {
    fun routes(): List<StubRoute>

    /** Meets the other groups of its server once the server is built (a group that reads or changes another's state). */
    fun join(groups: List<StubEndpoints>) {}
}

/** A time as the server writes it: local, to the second (`yyyy-MM-dd'T'HH:mm:ss`); now unless [time] is given. */
fun serverTime(time: java.time.LocalDateTime = java.time.LocalDateTime.now()): String =
    time.withNano(0).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
