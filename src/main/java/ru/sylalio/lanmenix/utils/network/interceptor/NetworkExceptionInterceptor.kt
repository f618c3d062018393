/*
 * Maps call failures in this OkHttp interceptor to NetworkException types. A connectivity check
 * runs first; then the request proceeds down the chain, and an unsuccessful response is handed to
 * captureResponseError, whose non-null result is thrown. An IOException is converted by
 * toNetworkException, and a RuntimeException is wrapped in UnknownNetworkException.
 */
package ru.sylalio.lanmenix.utils.network.interceptor

import android.content.Context
import okhttp3.Response
import java.io.IOException
import okhttp3.Interceptor
import ru.sylalio.lanmenix.utils.network.ConnectionException
import ru.sylalio.lanmenix.utils.network.NetworkException
import ru.sylalio.lanmenix.utils.network.UnknownNetworkException
import ru.sylalio.lanmenix.utils.network.captureResponseError
import ru.sylalio.lanmenix.utils.network.isNetworkAvailable
import ru.sylalio.lanmenix.utils.network.toNetworkException

internal class NetworkExceptionInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Fails before the chain is touched, so no request is sent while offline.
        if (context.isNetworkAvailable.not()) {
            throw ConnectionException(null, "No Internet connection. isNetworkAvailable failed")
        }

        val request = chain.request()
        return try {
            chain.proceed(request)
                .apply {
                    if (isSuccessful.not()) {
                        val exception = captureResponseError()
                        // A null result means the error response is returned to the caller
                        // unchanged.
                        if (exception != null) throw exception
                    }
                }
        } catch (exception: NetworkException) {
            throw exception
        } catch (ioException: IOException) {
            throw ioException.toNetworkException()
        } catch (exception: RuntimeException) {
            throw UnknownNetworkException(cause = exception)
        }
    }

}
