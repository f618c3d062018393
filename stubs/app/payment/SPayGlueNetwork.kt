// Stand-ins for the pay SDK's network pieces that the glue's interceptor and API provider name (the pay SDK's
// internals are not fetched): the sticky cookies the pay service sets are kept and sent back on the next requests.
// The unpaid stand-in builds no client, so no request of the pay service goes out.
package app.payment

import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import timber.log.Timber

/** The sticky cookies the pay service set: the refresh data and id key (in [storage]), the geo and device marks. */
class StickyCookieState {
    val cookieRegex = Regex("(X-Sdk-Refresh-Data|X-Sdk-Id-Key|X-Geo-Sticky|X-SP-D-M)=[^;,\\]\\s]*")
    val storage = mutableMapOf<String, String>()
    var dmValue: String? = null
    var geoStickyValue: String? = null
}

/** The pod the pay service pinned the session to. */
class PodState {
    var podSticky: String? = null
}

/** Gives the pay service's requests their headers. */
interface HttpHeadersProvider

class HttpHeadersHandler(val cookieState: StickyCookieState, val podState: PodState) : HttpHeadersProvider {
    /** The request with the sticky cookies and pod the pay service set before. */
    fun addHeaders(request: Request): Request {
        val cookies = listOfNotNull(
            cookieState.storage["X-Sdk-Refresh-Data"],
            cookieState.storage["X-Sdk-Id-Key"],
            cookieState.geoStickyValue,
            cookieState.dmValue,
        )
        return request.newBuilder().apply {
            if (cookies.isNotEmpty()) addHeader("Cookie", cookies.joinToString("; "))
            podState.podSticky?.let { addHeader("x-pod-sticky", it) }
        }.build()
    }
}

/** The sticky cookies by name (IdKeyHeader is the tree's). */
object RefreshDataHeader : StickyHeader
object GeoStickyHeader : StickyHeader
object DmHeader : StickyHeader

internal fun Request.logRequest() = Timber.tag("SPay").d("--> %s %s", method, url)

internal fun Response.logResponse() = Timber.tag("SPay").d("<-- %d %s", code, request.url)

/** Builds the pay service's Retrofit. */
fun interface RetrofitFactory {
    fun get(): Retrofit
}

/** The pay service's API of the SDK's flow; no call of it is named in the tree. */
interface SdkFlowSPayApi
