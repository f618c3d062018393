package content.negotiation

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

/** Bodies sent as they are (text and raw bytes), never through a converter. */
internal object DefaultIgnoredTypes {
    fun all(): Set<ContentType> = setOf(ContentType.Text.Plain, ContentType.Application.OctetStream)
}

/** The JVM adds no ignored types of its own. */
internal object PlatformIgnoredTypes {
    fun all(): Set<ContentType> = emptySet()
}

/** Shared matcher of the JSON registrations: it accepts every content type. */
internal object AnyContentTypeMatcher : ContentTypeMatcher {
    override fun contains(contentType: ContentType): Boolean = true
}
