// Stand-in for the app's server-driven (BDUI) page host: serves the page JSON stored under each page name.
package stubserver

/** `bdui/<name>`: the page [pages] holds under that name (blocks JSON, as BduiJsonParser reads it); 404 for any other. */
class BduiEndpoints(private val pages: Map<String, String>) : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("GET", Regex("bdui/(.+)")) { _, match ->
            pages[match.groupValues[1]]?.let { StubResponse(200, it) } ?: StubResponse(404, """{"error":"no page"}""")
        },
    )
}
