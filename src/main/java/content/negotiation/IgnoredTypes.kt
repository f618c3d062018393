package content.negotiation

import io.ktor.http.ContentType

/** Bodies sent as they are (text and raw bytes), never through a converter. */
internal object DefaultIgnoredTypes {
    fun all(): Set<ContentType> = setOf(ContentType.Text.Plain, ContentType.Application.OctetStream)
}

/** The JVM adds no ignored types of its own. */
internal object PlatformIgnoredTypes {
    fun all(): Set<ContentType> = emptySet()
}
