/*
 * Turns raw text, or an AppSource with an action, payload or path, into a DeepLink or a Uri.
 * parseUrl reports each attempt to DeepLink's companion listeners: received first, then parsed on
 * success. It reports failed only when a DeepLinkParserException was thrown. build, create and
 * createUri report nothing.
 */
package app.router

import app.deeplink.DeepLinkPayload
import app.screen3.DeepLinkAction
import android.net.Uri
import deeplink.AppSource
import deeplink.DeepLinkData
import deeplink.DeepLinkPath
import deeplink.DeepLinkQuery.Companion.toQueryString
import java.net.URI
import ru.sylalio.lanmenix.utils.deeplink.DeepLinkParserException

/** Makes [DeepLink]s from text and from their parts. */
object DeepLinkParser {

    /** A link with a scheme; [isWeb] asks for an http(s) link. Fails with [DeepLinkParserException]. */
    fun parseUrl(url: String, isWeb: Boolean = false): Result<DeepLink> {
        DeepLink.received(url)
        return runCatching {
            // Only parsing uses the trimmed text. The received report and the exception both carry
            // the text as given.
            val uri = runCatching { URI(url.trim()) }.getOrElse { throw DeepLinkParserException(url, it) }
            val source = AppSource.fromScheme(uri.scheme.orEmpty())
            // An unknown scheme always fails. With isWeb true, a known source whose isHttpScheme
            // is false also fails.
            if (source == AppSource.UNKNOWN || isWeb && !source.isHttpScheme) throw DeepLinkParserException(url)
            // The stored text is the URI's form, so surrounding whitespace is dropped.
            DeepLink(uri.toString())
        }.onSuccess { DeepLink.parsed(url, it) }
            .onFailure { (it as? DeepLinkParserException)?.let(DeepLink::failed) }
    }

    /** `scheme://?action=<action>&<payload>`; no action part for [DeepLinkAction.NONE]. */
    fun build(source: AppSource, action: DeepLinkAction = DeepLinkAction.NONE, payload: DeepLinkPayload? = null): DeepLink {
        val query = listOfNotNull(
            action.takeIf { it != DeepLinkAction.NONE }?.let { "action=${it.value}" },
            payload?.query?.takeIf { it.isNotEmpty() },
        ).joinToString("&")
        return DeepLink("${source.scheme}://" + if (query.isEmpty()) "" else "?$query")
    }

    /** `scheme://?action=<action>&<data>` */
    fun create(source: AppSource, action: DeepLinkAction, data: DeepLinkData = DeepLinkData(emptyMap())): DeepLink {
        val params = data.params.toQueryString()
        // Unlike build, the action part is always written, even for NONE.
        return DeepLink("${source.scheme}://?action=${action.value}" + if (params.isEmpty()) "" else "&$params")
    }

    /** `scheme://path`, e.g. lanmenix://oauth/sber/ (the sign-in redirect addresses). */
    fun createUri(packageName: AppSource, deepLinkPath: DeepLinkPath): Uri =
        Uri.parse("${packageName.scheme}://${deepLinkPath.path}")
}
