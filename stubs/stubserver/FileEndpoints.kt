// Stand-in for the file host the app downloads its updates from.
package stubserver

/** Files uploaded with PUT `files/<name>` and served back by GET `files/<name>` (404 when absent). */
class FileEndpoints : StubEndpoints {
    private val files = mutableMapOf<String, String>()

    override fun routes() = listOf(
        StubRoute("PUT", Regex("files/(.+)")) { request, match ->
            synchronized(files) { files[match.groupValues[1]] = request.body }
            StubResponse(200, "")
        },
        StubRoute("GET", Regex("files/(.+)")) { _, match ->
            synchronized(files) { files[match.groupValues[1]] }?.let { StubResponse(200, it) }
                ?: StubResponse(404, """{"error":"no file"}""")
        },
    )
}
