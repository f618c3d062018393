/*
 * Classifies a raw link string into one of three ParsedUri kinds and turns each kind into a
 * command through DeepLinkParser. Absolute links go to parseUrl, while query-like and bare-path
 * values are built as LANMENIX-source commands. A helper strips attribution and link-structure
 * keys from a parameter map.
 */
package app.router

import deeplink.AppSource
import app.deeplink.DeepLinkPayload
import app.screen3.DeepLinkAction
import app.deeplink.uri.ParsedUri
import java.net.URI

object DeepLinkUriParser {

    private val reservedKeys = listOf(
        "media_source",
        "is_deferred",
        "campaign_id",
        "af_sub1",
        "af_sub2",
        "af_sub3",
        "af_sub4",
        "af_sub5",
        "af_channel",
        "af_adset",
        "af_ad",
        "match_type",
        "deep_link_value",
        "deep_link_sub1",
        "timestamp",
        "click_http_referrer",
        "scheme",
        "host",
        "path",
        "af_xp",
    )

    /**
     * Keeps only entries whose key is not listed; for example,
     * {"promo_code":"A","campaign_id":"7"} becomes {"promo_code":"A"}.
     */
    fun Map<String, String>.withoutReservedKeys() = filterKeys { it !in reservedKeys }

    /**
     * A null input, or a string that URI.create rejects, yields null instead of throwing.
     */
    fun parseUri(value: String?) = value
        ?.let {
            runCatching {
                val uri = URI.create(value)
                when {
                    uri.scheme != null -> ParsedUri.Absolute(uri.toString())
                    // With no scheme, "id=5&x=1" has '=' in its path and becomes Query, while
                    // "cart" becomes Path.
                    uri.path.contains("=") -> ParsedUri.Query(uri.toString())
                    else -> ParsedUri.Path(uri.toString())
                }
            }.getOrNull()
        }

    /**
     * A Path value that matches no DeepLinkAction yields null.
     */
    fun ParsedUri.toCommand() = when (this) {
        is ParsedUri.Absolute -> DeepLinkParser.parseUrl(value, false).getOrNull()
        is ParsedUri.Query -> DeepLinkParser.build(
            AppSource.LANMENIX,
            payload = DeepLinkPayload(value),
        )

        is ParsedUri.Path -> DeepLinkAction.fromValue(value)?.let {
            DeepLinkParser.build(
                AppSource.LANMENIX,
                action = it,
            )
        }
    }
}
