package app.deeplink.uri

/** A deep-link string sorted by its form: a full link, a bare query, or a bare action path. */
sealed class ParsedUri {
    abstract val value: String

    data class Absolute(override val value: String) : ParsedUri()

    data class Query(override val value: String) : ParsedUri()

    data class Path(override val value: String) : ParsedUri()
}
