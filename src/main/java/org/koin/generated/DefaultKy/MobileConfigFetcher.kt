package org.koin.generated.DefaultKy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

class MobileConfigFetcher(
    val commonConnector: OkConnectorHolder
) : ConfigRepository {
    /**
     * Suspends until the enqueued call resumes the continuation; an IOException while enqueueing
     * resumes it at once with a NetworkException instead of throwing.
     */
    override suspend fun fetchConfig(): Any? =
        suspendCoroutine { cont ->
            val url = SidUrlConfig.buildUrl("mobile/config.json")

            val requestBuilder = Request.Builder()
            RequestHelper.setMethod(requestBuilder, HttpMethod.GET, null)
            RequestHelper.addDefaultHeaders(requestBuilder)
            requestBuilder.url(url)
            val request = requestBuilder.build()

            val connector = commonConnector.okConnector
            // Both are filled in by the callback once the call completes
            val statusCode = Ref.IntRef()
            // -1 marks that no status has been received, so an error raised before the call runs
            // reports -1.
            statusCode.element = -1
            val responseHolder = Ref.ObjectRef<Response?>()

            try {
                FirebasePerfOkHttpClient.enqueue(
                    (connector.okHttpClientProvider as OkHttpClientHolder).clientA.newCall(request),
                    SerializerResponseCallback(cont, statusCode, responseHolder)
                )
            } catch (e: IOException) {
                // A null exception message is replaced so NetworkException always gets non-null text.
                val err = e.message ?: "Error message was empty"
                cont.resumeWith(
                    Result.success(NetworkException(err, statusCode.element, null))
                )
            } finally {
                // Runs right after enqueue returns, before the callback has usually filled the
                // holder, so it is typically still null here.
                responseHolder.element?.body?.close()
            }
        }
}
