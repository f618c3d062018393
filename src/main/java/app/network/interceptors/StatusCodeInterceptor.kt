package app.network.interceptors

import app.prefs.PreferencesClient
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds a `status_code` query parameter to the request URL if a positive status code is set in preferences.
 */
class StatusCodeInterceptor(private val prefsClient: PreferencesClient) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val statusCode = prefsClient.errorCode
        // Zero or a negative value means no status code is set, and the request passes through
        // unchanged.
        val request = if (statusCode > 0) {
            val originalRequest = chain.request()
            val url = originalRequest.url.newBuilder()
                .addQueryParameter("status_code", statusCode.toString())
                .build()
            originalRequest.newBuilder().url(url).build()
        } else {
            chain.request()
        }
        return chain.proceed(request)
    }
}
