/*
 * Turns a raw link string into a java.net.URI for the medshop scheme by passing it through a fixed
 * chain of string rewrites and then parsing it. Each rewrite takes the previous one's output, so
 * order matters: the scheme is prefixed before the steps that test for "medshop", and query values
 * are encoded last, after the query shape is repaired. If URI.create rejects the text,
 * LinkBuilder.fallback builds the URI instead. Either result then goes through the host rewrite,
 * which can replace the whole link.
 */
package app.deeplink3

import app.screen3.DeepLinkAction
import app.router.SerializationUtils
import links.LinkBuilder
import java.net.URI

object UriNormalizer {
    private fun fixSchemeAction(it: String): String = if (it.startsWith("medshop")) {
        it.replace("://action", "://?action")
    } else it

    private fun fixActionQuery(uri: String): String {
        val regex = "(action=[^&]+)\\?".toRegex()
        return if (uri.contains(regex)) {
            val result = regex.find(uri)
            val match = result?.groups?.get(0)
            val existingQueryParams = result?.groups?.get(1)
            if (match != null && existingQueryParams != null) {
                uri.replace(match.value, "${existingQueryParams.value}&")
            } else uri
        } else {
            uri
        }
    }

    private fun ensureMainAction(uri: String): String {
        // Only a link that is exactly the bare scheme, in any letter case, gets the main action;
        // anything longer is left as it is.
        val isBareScheme = uri.equals("medshop://", ignoreCase = true)
        return if (isBareScheme) "medshop://?action=${DeepLinkAction.MAIN.value}" else uri
    }

    private fun fixQueryFilters(uri: String): String {
        // Drops the "query=" wrapper in front of filter arrays, e.g. "query=filters[a]=1" becomes
        // "filters[a]=1"; group 1 keeps the name and the opening bracket.
        val regex = "query=((raw_filters|filters)\\[)".toRegex()
        return if (uri.contains(regex)) {
            val result = regex.find(uri)
            val match = result?.groups?.get(0)
            val filters = result?.groups?.get(1)
            if (match != null && filters != null) {
                uri.replace(match.value, filters.value)
            } else uri
        } else {
            uri
        }
    }

    private fun prefixScheme(it: String): String = if (Regex("^\\w+://.*").matches(it).not()) {
        "medshop://$it"
    } else it

    private fun encodeQueryValues(uri: String): String {
        var s: String = uri
        var index = -1
        // The query starts after the first '?', so any later '?' stays inside the query text.
        for (i in s.indices) {
            if (s[i] == '?') {
                index = i
                break
            }
        }
        if (index >= 0) {
            val queryParams = s.substring(index + 1)
            val queryParamsList = queryParams.split('&')
            val encodedQueryParams = queryParamsList.joinToString("&") {
                // A limit of 2 keeps any further '=' inside the value, and a pair with no '='
                // comes out as "key=" with an empty value.
                val paramPair = it.split('=', limit = 2)
                var paramVal = paramPair.getOrNull(1) ?: ""
                // Only values that contain whitespace are URL-encoded; all other values are kept
                // exactly as they were.
                if (paramVal.any { it.isWhitespace() }) {
                    paramVal = SerializationUtils.urlEncode(paramVal)
                }
                val paramKey = paramPair.getOrNull(0) ?: "unknown"
                "$paramKey=$paramVal"
            }
            // String.replace swaps every occurrence of the old query text in the whole string, not
            // only the part after the '?'.
            s = s.replace(queryParams, encodedQueryParams)
        }
        return s
    }

    private fun fixHost(uri: URI): URI =
        uri.host?.takeIf { it.endsWith("medshop.example") }?.run {
            uri.rawQuery?.takeIf { it.contains("action=") }
                ?.run { URI.create("medshop://?action=${substringAfter("action=")}") }
        } ?: uri

    /**
     * The match is case-sensitive, so "R=action=" is left as it is.
     */
    private fun stripRedirectPrefix(it: String): String =
        it.replace("r=action=", "action=", false)

    fun normalize(uri: String): URI =
        uri.let(::stripRedirectPrefix)
            .let(::prefixScheme)
            .let(::ensureMainAction)
            .let(::fixSchemeAction)
            .let(::fixActionQuery)
            .let(::fixQueryFilters)
            .let(::encodeQueryValues)
            .run {
                // URI.create throws IllegalArgumentException on syntax it cannot parse, which
                // sends control to the fallback builder below.
                try {
                    URI.create(this).let(::fixHost)
                } catch (e: IllegalArgumentException) {
                    println("Не удалось преобразовать $uri в диплинк с помощью URI.create: ${e.message}")
                    LinkBuilder.fallback.build(this).toUri().let(::fixHost)
                }
            }
}
