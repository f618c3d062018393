package app.router

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.utils.deeplink.DeepLinkParserException
import java.net.URI
import java.net.URLDecoder

/**
 * A link the app was asked to open; [text] is the link as received, [path] and [param] read its parts.
 */
@Serializable
data class DeepLink(val text: String) {

    val path: String
        get() = toUri()?.path.orEmpty()

    /** The decoded value of the first query parameter named [key], or null when the link has none. */
    fun param(key: String): String? = toUri()?.rawQuery.orEmpty()
        .split('&')
        .map { it.split('=', limit = 2) }
        .firstOrNull { decode(it[0]) == key }
        ?.let { decode(it.getOrElse(1) { "" }) }

    override fun toString(): String = text

    private fun toUri(): URI? = runCatching { URI(text) }.getOrNull()

    companion object {
        @Volatile private var onLinkReceived: (String) -> Unit = {}
        @Volatile private var onLinkParsed: (String, DeepLink) -> Unit = { _, _ -> }
        @Volatile private var onDeepLinkChanged: (DeepLink, DeepLink?) -> Unit = { _, _ -> }
        @Volatile private var onParseError: (DeepLinkParserException) -> Unit = {}

        fun setOnLinkReceived(listener: (link: String) -> Unit) { onLinkReceived = listener }
        fun setOnLinkParsed(listener: (link: String, deepLink: DeepLink) -> Unit) { onLinkParsed = listener }
        fun setOnDeepLinkChanged(listener: (old: DeepLink, new: DeepLink?) -> Unit) { onDeepLinkChanged = listener }
        fun setOnParseError(listener: (error: DeepLinkParserException) -> Unit) { onParseError = listener }

        private fun decode(value: String): String = runCatching { URLDecoder.decode(value, "UTF-8") }.getOrDefault(value)
    }
}
