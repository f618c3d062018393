/*
 * Builds one OkHttpClient from a caller-supplied builder hook and runs GET requests on the IO
 * dispatcher through the Firebase Performance execute wrapper.
 */
package ru.sylalio.lanmenix.utils.network.client

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Упрощенный HTTP-клиент для случаев, когда нужна простая работа с сетью без специфичной логики приложения.
 */
class SimpleNetworkClient(
    okHttpBuilder: (OkHttpClient.Builder) -> OkHttpClient.Builder = { it },
) {
    val client: OkHttpClient = okHttpBuilder(OkHttpClient.Builder()).build()

    suspend fun get(url: String, headers: Map<String, String> = emptyMap()): Result<Response> {
        return withContext(Dispatchers.IO) {
            // Any exception from building the request, such as a malformed URL, or from the call
            // becomes a failed Result; a successful Response must be closed by the caller.
            runCatching { FirebasePerfOkHttpClient.execute(
                client.newCall(Request.Builder().get().url(url).headers(headers.toHeaders()).build())
            ) }
        }
    }
}
