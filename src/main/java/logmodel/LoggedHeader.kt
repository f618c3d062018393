package logmodel

/** The request headers a crash report may carry: the app's own descriptive ones, never keys or tokens. */
object LoggedHeader {
    private val logged = setOf("platform", "build", "timestamp", "user-agent", "content-type")

    fun isLogged(name: String): Boolean = name.lowercase() in logged
}
