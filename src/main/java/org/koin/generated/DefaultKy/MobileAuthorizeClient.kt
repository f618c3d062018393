package org.koin.generated.DefaultKy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import sid.sdk.global.models.OIDCParams

class MobileAuthorizeClient(
    @JvmField val appTokenMapper: AppTokenMapper,
) : AuthorizeRepository {

    suspend fun authorize(authorizeCode: String, params: OIDCParams): Any? {
        val cachedClientId = AuthorizeDefaults.clientId
        // Falls back to loading the client id when none is cached.
        val clientId = cachedClientId ?: AuthorizeDefaults.loadClientId()
        val requestId = AuthorizeDefaults.requestId()
        val body = MobileAuthorizeRequest(authorizeCode, clientId, requestId, params)
        val apiService = (appTokenMapper as AppTokenMapperImpl).apiService
        val method = HttpMethod.POST
        val url = UrlResolver.resolve("CSAFront/oauth/mobile-authorize")
        val builder = br.b0_2.a_2()
        RequestBuilderExt.applyMethod(builder, method, body)
        RequestBuilderExt.applyHeaders(builder)
        builder.y(url)
        val httpRequest = builder.b()
        val executor = apiService.requestExecutor
        // Suspends until the callback resumes the continuation with a result or an error.
        return suspendCoroutine { continuation ->
            val statusCode = Ref.IntRef()
            // -1 marks that no HTTP status was received when the request fails before a response.
            statusCode.element = -1
            val responseRef = Ref.ObjectRef<br.d0_2?>()
            try {
                FirebasePerfOkHttpClient.enqueue(
                    (executor.client as HttpClientWrapper).okHttpClient.a(httpRequest),
                    AuthorizeCallback(continuation, statusCode, responseRef)
                )
            } catch (e: IOException) {
                val code = statusCode.element
                val message = e.message ?: "Error message was empty"
                continuation.resume(RequestError(message, code, null))
            } finally {
                // Closes the body of a response held in the reference once enqueueing returns or
                // fails.
                responseRef.element?.c()?.close()
            }
        }
    }
}
