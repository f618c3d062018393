/*
 * Sends a JSON POST request and suspends until a result arrives. It takes the OkHttp client from
 * the session's repository chain and builds the request with headers from the current UI state
 * config. It then enqueues the call through FirebasePerfOkHttpClient so that ResponseCallback
 * resumes the coroutine. An IOException raised while enqueueing is resumed as a ConfigError
 * instead of being thrown.
 */
package org.koin.generated.DefaultKy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Response

suspend fun HttpPostCoroutine(session: ElkSessionManager, url: String?, jsonBody: String): Any {
    val repo = session.elkRepository as PartnerApiClient
    val okWrapper = repo.commonConnector
    val config = okWrapper.okConnector
    val clientProvider = config.okHttpClientProvider as OkConnectorHolder
    val client = clientProvider.clientA

    var requestBuilder = Request.Builder()
    RequestHelper.applyBody(requestBuilder, HttpMethod.POST, JsonBody(jsonBody,null))

    // A null header map is treated as no extra headers.
    val headers = (repo.uiRamStorage as ElkCustomElementRegistry).currentState().config.network.headersELK ?: emptyMap()
    headers.forEach { (name, value) ->
        requestBuilder = requestBuilder.addHeader(name, value)
    }
    requestBuilder = requestBuilder.url(url ?: "")
    val request = requestBuilder.build()
    return suspendCoroutine { continuation ->
        // Status code and response are filled in by the callback
        val statusCode = Ref.IntRef()
        // -1 means no HTTP status has been received, and this is the code a ConfigError reports
        // when enqueueing fails.
        statusCode.element = -1
        val response = Ref.ObjectRef<Response?>()
        try {
            val call = client.newCall(request)
            val callback = ResponseCallback(continuation, statusCode, response)
            FirebasePerfOkHttpClient.enqueue(call,callback)
        } catch (e: IOException) {
            continuation.resume(
                ConfigError(
                    e.message ?: "Error message was empty",
                    statusCode.element,
                    null
                )
            )
        } finally {
            // This finally runs as soon as enqueue returns, not after the asynchronous callback
            // finishes, so it closes only a body that is already stored in response.
            response.element?.body?.close()
        }
    }
}
