/*
 * Adds headers to each outgoing request and logs the request and response. It then scans the
 * response for recognised sticky cookies and an x-pod-sticky header, saving their values in state
 * owned by the headers handler. createInterceptor wraps interceptWithHeaders as an OkHttp
 * Interceptor.
 */
package app.payment

import okhttp3.Interceptor
import okhttp3.Response

internal object StickyHeadersInterceptor {

    fun interceptWithHeaders(
        httpHeadersHandler: HttpHeadersProvider,
        globalExceptionHandler: GlobalExceptionHandler,
        chain: Interceptor.Chain
    ): Response {
        val originalRequest = chain.request()
        // The cast throws ClassCastException for any other HttpHeadersProvider implementation.
        val headersHandler = httpHeadersHandler as HttpHeadersHandler
        val requestWithHeaders = headersHandler.addHeaders(originalRequest)
        requestWithHeaders.logRequest()

        val response = chain.proceed(requestWithHeaders)
        response.logResponse()

        val cookieState = headersHandler.cookieState
        // Pick the known sticky cookies out of all set-cookie values and remember them
        val cookiesString = response.headers.toMultimap()["set-cookie"].toString()
        // toMultimap lowercases names, so the lookup matches any casing. The list becomes text
        // like [a, b], and with no set-cookie header the regex runs over the text null.
        val cookies: List<MatchResult> = cookieState.cookieRegex.findAll(cookiesString).toList()
        for (cookie in cookies) {
            // Each match is classified by its leading name; for example, a match beginning
            // X-Geo-Sticky selects GeoStickyHeader. Unrecognised matches give null, and no branch
            // below runs for them.
            val header = when {
                cookie.value.startsWith("X-Sdk-Refresh-Data") -> RefreshDataHeader
                cookie.value.startsWith("X-Sdk-Id-Key") -> IdKeyHeader.INSTANCE
                cookie.value.startsWith("X-Geo-Sticky") -> GeoStickyHeader
                cookie.value.startsWith("X-SP-D-M") -> DmHeader
                else -> null
            }
            val cookieValue = cookie.value
            when (header) {
                is DmHeader -> if (header == DmHeader) {
                    cookieState.dmValue = cookieValue.takeUnless { it.isBlank() } ?: cookieState.dmValue
                }
                is GeoStickyHeader -> if (header == GeoStickyHeader) {
                    cookieState.geoStickyValue = cookieValue
                }
                is StickyHeader -> if (header == RefreshDataHeader) {
                    // The whole match text, cookie name included, is saved under the cookie name.
                    cookieState.storage.put("X-Sdk-Refresh-Data", cookieValue)
                } else if (header == IdKeyHeader.INSTANCE) {
                    cookieState.storage.put("X-Sdk-Id-Key", cookieValue)
                }
            }
        }
        val podState = headersHandler.podState
        // Pod state is overwritten only when the header is present, so an earlier value survives
        // responses without it.
        response.headers["x-pod-sticky"]?.let {
            podState.podSticky = it
        }
        return response
    }

    fun createInterceptor(
        httpHeadersHandler: HttpHeadersProvider,
        globalExceptionHandler: GlobalExceptionHandler
    ) = Interceptor { chain ->
        interceptWithHeaders(httpHeadersHandler, globalExceptionHandler, chain)
    }

}
