/*
 * Sends a GET request through the OkHttp client reached via the session manager's repository and
 * connector. It suspends until ResponseCallback resumes the continuation with an
 * HttpResponseResult. A synchronous IOException resumes it with the error message instead.
 */
package org.koin.generated.DefaultKy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal suspend fun httpCall(it: ElkSessionManager, url: String?): HttpResponseResult {
    // These casts throw ClassCastException if the repository or provider has a different runtime
    // type.
    val commonConnector: CommonConnector = (it.elkRepository as PartnerApiClient).commonConnector
    val binding: SidHttpClientBinding = commonConnector.okConnector
    val holder = binding.okHttpClientProvider as OkHttpClientHolder

    // A null url falls back to SidUrlConfig.buildUrl("").
    val targetUrl = url ?: SidUrlConfig.buildUrl("")

    val request = Request.Builder().apply {
        setMethod(HttpMethod.GET, null)
        addHeaders()
        url(targetUrl)
    }.build()

    return suspendCoroutine<HttpResponseResult> { continuation ->
        val responseCode = Ref.IntRef().apply { element = -1 }
        val responseRef = Ref.ObjectRef<Response>()

        try {
            val call = holder.okHttpClient.newCall(request)

            // The callback shares the code and response refs so it can fill them before it
            // resumes.
            ResponseCallback(continuation, responseCode, responseRef).let { callback ->
                FirebasePerfOkHttpClient.enqueue(call, callback)
            }
        } catch (e: IOException) {
            // The message defaults to a fixed text when the exception message is null.
            continuation.resume(
                HttpResponseResult(
                    e.message ?: "Error message was empty",
                    responseCode.element,
                    null
                )
            )
        } finally {
            responseRef.element?.body?.close()
        }
    }
}
