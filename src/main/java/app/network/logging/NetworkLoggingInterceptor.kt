package app.network.logging

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Hands every failed call's exception to onError (the network log), then lets it go on to the caller. */
class NetworkLoggingInterceptor(
    private val onError: (Throwable) -> Unit,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            onError(e)
            throw e
        }
}
