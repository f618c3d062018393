package app.unleash

import config.NetworkConfigHolder
import http.HttpResponse
import okhttp3.Interceptor

/**
 * Adds the app's User-Agent header to every request made by the client it is installed on.
 */
internal class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val originalRequest = chain.e()
        val requestWithUserAgent =
            originalRequest
                .j()
                .a("User-Agent", NetworkConfigHolder.getUserAgent())
                .b()
        // Only the rebuilt request is passed on, so the header reaches the server. The original
        // request is left unchanged.
        return chain.proceed(requestWithUserAgent)
    }
}
