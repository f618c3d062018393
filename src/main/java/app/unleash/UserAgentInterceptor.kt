/*
 * OkHttp interceptor that copies each outgoing request with its User-Agent replaced by the value
 * in NetworkConfigHolder, then passes it on.
 */
package app.unleash

import app.support.NetworkConfigHolder
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithUserAgent =
            originalRequest
                .newBuilder()
                .header("User-Agent", NetworkConfigHolder.userAgent)
                .build()
        return chain.proceed(requestWithUserAgent)
    }
}
