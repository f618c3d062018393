package ru.sylalio.lanmenix.utils.network.url

import java.net.MalformedURLException
import java.net.URL

internal object UrlParser {
    private const val HTTPS_SCHEME = "https://"
    private const val PATH_SEPARATOR = "/"
    private const val IDS_SEPARATOR = ","
    private const val MASK_SYMBOL = "*"
    const val DOMAIN = "lanmenix.ru"

    // Cuts the query or, when there is none, the fragment; an url without either is returned as is.
    fun baseUrlOnly(url: String): String {
        // The query is checked first, so a '#' after a '?' is cut along with the query.
        val queryIndex = url.indexOf("?")
        if (queryIndex >= 0) {
            return url.substring(0, queryIndex).trim()
        }
        val refIndex = url.indexOf("#")
        if (refIndex >= 0) {
            return url.substring(0, refIndex).trim()
        }
        // Unlike the cut branches, this result is not trimmed.
        return url
    }

    fun parse(sourceUrl: String): UrlData? {
        return try {
            // Without a scheme java.net.URL throws, so scheme-less input such as "lanmenix.ru/x" is
            // prefixed with https.
            val fullUrl = sourceUrl.toAbsoluteUrl(HTTPS_SCHEME)
            val url = URL(fullUrl)
            UrlData(
                fullUrl = fullUrl,
                host = url.host,
                path = url.path,
                query = url.query,
                ref = url.ref
            )
        } catch (e: MalformedURLException) {
            // Malformed input yields null rather than an exception; callers must handle it.
            null
        }
    }

    fun String.toAbsoluteUrl(scheme: String): String {
        // A "://" before the query or fragment counts as already absolute.
        return if (baseUrlOnly(this).contains("://")) this else "$scheme$this"
    }

    // Replaces numeric segments and comma-separated id lists with a mask.
    fun String.toMaskedPath(dropFirst: Int = 0): String {
        val shift = dropFirst + if (startsWith(PATH_SEPARATOR)) 1 else 0
        return split(PATH_SEPARATOR)
            .drop(shift)
            .joinToString(PATH_SEPARATOR) { segment ->
                if (IDS_SEPARATOR in segment || segment.toIntOrNull() != null) MASK_SYMBOL
                else segment
            }
    }
}
