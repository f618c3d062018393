/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine. Every resume here uses
 * Result.success, carrying a NetworkException2, a ResponseFallback value or an IndexedPayload, so
 * failures travel as values. onResponse records the response and status code in the shared Ref
 * holders, buffers the body and inflates it when it is gzip-encoded. It then decodes the body as
 * text and tries Kotlin serialization and then Gson to get an ElkDataResponse.
 */
package org.koin.generated.DefaultKy

import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.serialization.builtins.nullable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

class JsonResponseCallback2(
    val continuation: Continuation<Any?>,
    val statusCode: Ref.IntRef,
    val responseHolder: Ref.ObjectRef<Response?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // The status code is whatever the Ref already holds, and a null message becomes a fixed
        // text.
        val resolvedMessage = e.message ?: "Error message was empty"
        continuation.resumeWith(Result.success(NetworkException2(resolvedMessage, statusCode.element, null)))
    }

    override fun onResponse(call: Call, response: Response) {
        responseHolder.element = response
        statusCode.element = response.code
        // Built up front so that non-2xx responses and unparseable bodies resume with the same
        // fallback value; a 404 takes the first path without reading the body.
        val fallback = ResponseFallback(statusCode, response)
        if (!response.isSuccessful) {
            continuation.resumeWith(Result.success(fallback.invoke()))
            return
        }
        val headers = response.headers
        val body = response.body ?: return
        // Requesting Long.MAX_VALUE bytes buffers the whole body so it can be decoded in one read.
        val source = body.source().apply { request(Long.MAX_VALUE) }
        // The comparison ignores case, so GZIP matches too; the inflated bytes go into a new
        // Buffer, and use closes the GzipSource.
        val buffer = if ("gzip".equals(headers["Content-Encoding"], true)) {
            GzipSource(source.buffer).use { gzipSource ->
                Buffer().apply {
                    writeAll(gzipSource)
                }
            }
        } else {
            source.buffer
        }
        val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        val responseBodyString = buffer.readString(charset).toString()
        val data = deserializeResponse(responseBodyString)
        if (data != null) {
            responseHolder.element?.body?.close()
            continuation.resumeWith(Result.success(IndexedPayload(statusCode.element, data)))
        } else {
            continuation.resumeWith(Result.success(fallback.invoke()))
        }
    }

    /**
     * A value from Kotlin serialization wins. Otherwise Gson's result is returned, possibly null,
     * and each failure is logged. A body of null decodes to null in both, so it is logged twice
     * and ends in the fallback.
     */
    private fun deserializeResponse(body: String): ElkDataResponse? {
        if (body.isBlank()) {
            return null
        }
        val kotlinResult = parseWithKotlinSerializer(body)
        val kotlinSerialized = kotlinResult.getOrNull()
        if (kotlinResult.isFailure || kotlinSerialized == null) {
            DiLogger2.log(
                tag = "PARSER",
                message = "Kotlin serializer couldn't deserialize ${ElkDataResponse::class.java} - $body \nCause: ${kotlinResult.exceptionOrNull()}"
            )
        }
        if (kotlinSerialized != null) {
            return kotlinSerialized
        }
        val gsonResult = parseWithGson(body)
        val gsonSerialized = gsonResult.getOrNull()
        if (gsonResult.isFailure || gsonSerialized == null) {
            DiLogger2.log(
                tag = "PARSER",
                message = "Gson couldn't deserialize ${ElkDataResponse::class.java} - $body \nCause: ${gsonResult.exceptionOrNull()}"
            )
        }
        return gsonSerialized
    }

    private fun parseWithKotlinSerializer(body: String): Result<ElkDataResponse?> {
        return runCatching {
            JsonConfig.client.decodeFromString(ElkDataResponse.serializer().nullable, body)
        }
    }

    private fun parseWithGson(body: String): Result<ElkDataResponse?> {
        return runCatching {
            JsonConfig.gson.fromJson(body, ElkDataResponse::class.java)
        }
    }
}
