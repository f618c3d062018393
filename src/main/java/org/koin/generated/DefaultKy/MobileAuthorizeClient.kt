/*
 * Sends a mobile-authorize POST carrying the authorize code, client id, a request id and the OIDC
 * params, then suspends until JsonResponseCallback resumes the coroutine with the result. The
 * request has the default headers and is queued asynchronously on clientA of the connector's
 * OkHttpClientHolder through FirebasePerfOkHttpClient.enqueue.
 */
package org.koin.generated.DefaultKy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Response
import sid.sdk.global.models.OIDCParams

class MobileAuthorizeClient(
    @JvmField val commonConnector: OkConnectorHolder,
) : AuthorizeRepository {

    override suspend fun authorize(authorizeCode: String, params: OIDCParams): Any? {
        val cachedClientId = AuthorizeDefaults.clientId
        // loadClientId is called only when no client id is cached.
        val clientId = cachedClientId ?: AuthorizeDefaults.loadClientId()
        val requestId = AuthorizeDefaults.requestId()
        val body = MobileAuthorizeRequest(authorizeCode, clientId, requestId, params)
        val method = HttpMethod.POST
        val url = SidUrlConfig.buildUrl("CSAFront/oauth/mobile-authorize")
        val builder = Request.Builder()
        RequestHelper.setMethod(builder, method, body)
        RequestHelper.addDefaultHeaders(builder)
        builder.url(url)
        val httpRequest = builder.build()
        val executor = commonConnector.okConnector
        return suspendCoroutine { continuation ->
            val statusCode = Ref.IntRef()
            // -1 stands for no status recorded yet, so a failure thrown while queueing reports -1
            // as its code.
            statusCode.element = -1
            val responseRef = Ref.ObjectRef<Any?>()
            try {
                FirebasePerfOkHttpClient.enqueue(
                    (executor.okHttpClientProvider as OkHttpClientHolder).clientA.newCall(httpRequest),
                    JsonResponseCallback(continuation, statusCode, responseRef)
                )
            } catch (e: IOException) {
                val code = statusCode.element
                val message = e.message ?: "Error message was empty"
                // An IOException is returned as a NetworkException, not thrown; a null message
                // becomes a fixed text.
                continuation.resume(NetworkException(message, code, null))
            } finally {
                (responseRef.element as Response?)?.body?.close()
            }
        }
    }
}
