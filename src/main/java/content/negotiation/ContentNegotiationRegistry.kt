/*
 * Collects content converters for Ktor content negotiation. register picks a ContentTypeMatcher
 * for the given content type and passes it to addRegistration. addRegistration runs the caller's
 * configuration block on the converter and then appends a ConverterRegistration to registrations,
 * in call order. excludedTypes starts as the union of the two ignored-type collections.
 */
package content.negotiation

import io.ktor.client.plugins.contentnegotiation.JsonContentTypeMatcher
import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import io.ktor.serialization.Configuration
import io.ktor.serialization.ContentConverter

internal class ContentNegotiationRegistry : Configuration {

    var quality: Double? = null
        private set

    /**
     * Built as a mutable set, so a type present in both ignored collections appears once.
     */
    val excludedTypes: Set<ContentType> = (DefaultIgnoredTypes.all() + PlatformIgnoredTypes.all()).toMutableSet()

    val registrations: MutableList<ConverterRegistration> = mutableListOf()

    private fun createMatcher(contentType: ContentType): ContentTypeMatcher = FixedContentTypeMatcher(contentType)

    override fun <T : ContentConverter> register(contentType: ContentType, converter: T, configuration: T.() -> Unit) {
        // Types matching application/json share Ktor's JsonContentTypeMatcher (application/json and
        // application/*+json); all others get a matcher fixed to their registered type.
        val matcher = if (contentType.match(ContentType.Application.Json)) {
            JsonContentTypeMatcher
        } else {
            createMatcher(contentType)
        }

        addRegistration(
            contentTypeToSend = contentType,
            converter = converter,
            contentTypeMatcher = matcher,
            configuration = configuration
        )
    }

    fun <T : ContentConverter> addRegistration(
        contentTypeToSend: ContentType,
        converter: T,
        contentTypeMatcher: ContentTypeMatcher,
        configuration: T.() -> Unit,
    ) {
        // The converter is configured before it is stored, so a configuration block that throws
        // leaves registrations unchanged.
        configuration(converter)
        val registration = ConverterRegistration(
            converter = converter,
            contentTypeToSend = contentTypeToSend,
            contentTypeMatcher = contentTypeMatcher
        )
        // Appended, never replaced, so registering the same type twice keeps both entries, with
        // the earlier one first.
        registrations.add(registration)
    }

    class ConverterRegistration(
        val converter: ContentConverter,
        val contentTypeToSend: ContentType,
        val contentTypeMatcher: ContentTypeMatcher
    )

    // Accepts any content type that matches the registered pattern.
    private class FixedContentTypeMatcher(private val contentType: ContentType) : ContentTypeMatcher {
        override fun contains(contentType: ContentType): Boolean = contentType.match(this.contentType)
    }
}
