package app.router

import app.screen3.CampaignType
import app.screen3.DeepLinkAction
import deeplink.AppSource
import deeplink.DeepLinkPath
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.utils.deeplink.DeepLinkParserException
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * A link the app was asked to open; [text] is the link as received, [path] and [param] read its parts.
 */
@Serializable
data class DeepLink(val text: String) {

    val path: String
        get() = toUri()?.path.orEmpty()

    /** The decoded value of the first query parameter named [key], or null when the link has none. */
    fun param(key: String): String? = query.first(key)

    /** The query's parameters in order, decoded. */
    val query: Query
        get() = Query(queryPairs())

    private fun queryPairs(): List<Pair<String, String>> =
        toUri()?.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.split('=', limit = 2) }
            .map { decode(it[0]) to decode(it.getOrElse(1) { "" }) }

    /** The same link with its query parameters changed by [change] (values written as text; a deeplink.DeepLinkParam writes itself). */
    fun mapParams(change: (MutableMap<String, Any?>) -> Unit): DeepLink {
        val pairs = queryPairs()
        val original = pairs.distinctBy { it.first }.toMap()
        val params: MutableMap<String, Any?> = original.toMutableMap()
        change(params)
        val raw = params.entries.flatMap { (k, v) ->
            if (k in original && v == original[k]) pairs.filter { it.first == k }.map { encode(it.first) + "=" + encode(it.second) }
            else listOf(if (v is deeplink.DeepLinkParam) v.encode(k) else encode(k) + "=" + encode(v?.toString().orEmpty()))
        }.joinToString("&")
        val fragment = text.substringAfter('#', "")
        return DeepLink(text.substringBefore('#').substringBefore('?') +
            (if (raw.isEmpty()) "" else "?$raw") + (if (fragment.isEmpty()) "" else "#$fragment"))
    }

    /** What the link asks the app for. */
    val info: Info
        get() = Info(this)

    /** The link's target, as the web-link mapper reads it. */
    val target: Info
        get() = info

    class Query(private val pairs: List<Pair<String, String>>) {
        fun first(key: String): String? = pairs.firstOrNull { it.first == key }?.second

        fun firstOf(vararg keys: String): String? = keys.firstNotNullOfOrNull(::first)

        fun getFirstDecoded(vararg keys: String): String? = firstOf(*keys)

        /** Every value of [key], also written as an array (`key[]=1&key[]=2`). */
        fun all(key: String): List<String> = pairs.filter { it.first == key || it.first == "$key[]" }.map { it.second }

        /** One value per key, the first one. */
        fun asMap(): Map<String, String> = pairs.asReversed().toMap()
    }

    /**
     * [source] is the scheme; [path] the app path (host + path, e.g. oauth/sber/); [action] the `action`
     * parameter (NONE when absent, UNKNOWN when not known). [hasPath]: the link is for the app itself
     * (an app scheme or an action), not a plain web page.
     */
    class Info(link: DeepLink) {
        private val uri = link.toUri()
        val source: AppSource = AppSource.fromScheme(uri?.scheme.orEmpty())
        val isWeb: Boolean = source.isHttpScheme
        val path: DeepLinkPath = DeepLinkPath.fromPath(uri?.host.orEmpty() + uri?.path.orEmpty())
        val action: DeepLinkAction = link.param("action")
            ?.let { DeepLinkAction.fromValue(it) ?: DeepLinkAction.UNKNOWN }
            ?: DeepLinkAction.NONE
        val hasPath: Boolean = !isWeb || action != DeepLinkAction.NONE
        private val campaign = link.query.firstOf("c", "campaign")

        fun campaignType(): CampaignType = CampaignType.fromValue(campaign) ?: CampaignType.NONE
    }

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

        /** DeepLinkParser reports here: a text came in, it became a link, or it could not. */
        internal fun received(link: String) = onLinkReceived(link)
        internal fun parsed(link: String, deepLink: DeepLink) = onLinkParsed(link, deepLink)
        internal fun failed(error: DeepLinkParserException) = onParseError(error)

        private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

        private fun decode(value: String): String = runCatching { URLDecoder.decode(value, "UTF-8") }.getOrDefault(value)
    }
}
