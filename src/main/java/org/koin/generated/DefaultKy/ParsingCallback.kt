/*
 * Turns one OkHttp call into a value for a suspended caller, resuming its continuation with
 * success that carries a NetworkException, an error from HttpErrorSupplier or an IndexedPayload.
 * onResponse records the Response and its status in the shared refs. It then buffers the body,
 * inflating it when gzip-encoded, and decodes it first with the kotlinx client from JsonConfig and
 * then with Gson.
 */
package org.koin.generated.DefaultKy

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.nullable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref

/**
 * OkHttp callback that parses the [ElkMetaResponse] and resumes the caller's continuation.
 */
internal class ParsingCallback(
    continuation: Continuation<Any?>,
    private val statusCodeRef: Ref.IntRef,
    private val responseRef: Ref.ObjectRef<Response?>
) : Callback {
    private val continuation: Continuation<Any?> = continuation

    /**
     * Transport failures resume normally with a NetworkException rather than throwing; the status code
     * is whatever was stored before, possibly its initial value.
     */
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWith(Result.success(
            NetworkException(
                e.message ?: "Error message was empty",
                statusCodeRef.element,
                null
            )
        ))
    }

    /**
     * Both refs are written first, so the error supplier below and the final payload read this
     * response's code, not the initial one.
     */
    override fun onResponse(call: Call, response: Response) {
        responseRef.element = response
        statusCodeRef.element = response.code

        val errorResponseProvider = HttpErrorSupplier(statusCodeRef, response)
        if (!response.isSuccessful) {
            continuation.resumeWith(Result.success(errorResponseProvider.invoke()))
            return
        }

        val headers = response.headers
        val body = response.body ?: return
        val source = body.source()
        try {
            // Buffers the whole body. A read error goes to onFailure, so a 200 cut off mid-body
            // resumes with a NetworkException carrying 200.
            source.request(Long.MAX_VALUE) // читаем до конца
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        val readBuffer = source.buffer
        // The header match ignores case. Gzip bytes are inflated into a fresh Buffer; otherwise
        // the source buffer is read directly.
        val buffer = if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
            GzipSource(readBuffer).use { gzipSource ->
                Buffer().apply { writeAll(gzipSource) }
            }
        } else {
            readBuffer
        }
        val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        val json = buffer.readString(charset)
        // A blank body skips both decoders, leaving parsed null and sending the caller the HTTP
        // error object even with a 2xx code.
        val decoded: ElkMetaResponse? = if (json.isBlank()) null else {
            val result = runCatching {
                // With the nullable serializer, a literal null body decodes to null; that result
                // is logged and passed on to Gson.
                JsonConfig.getClient().decodeFromString(ElkMetaResponse.serializer().nullable, json)
            }
            result.getOrNull().also {
                if (result.isFailure || it == null) {
                    DiLogger2.log(
                        "PARSER",
                        "Kotlin serializer couldn't deserialize ${ElkMetaResponse::class.java} - $json \nCause: ${result.exceptionOrNull()}"
                    )
                }
            }
        }
        // Gson is the fallback when the kotlinx serializer gives nothing
        val parsed: ElkMetaResponse? = decoded ?: if (json.isBlank()) null else {
            val result = runCatching { JsonConfig.getGson().fromJson(json, ElkMetaResponse::class.java) }
            result.getOrNull().also {
                if (result.isFailure || it == null) {
                    DiLogger2.log(
                        "PARSER",
                        "Gson couldn't deserialize ${ElkMetaResponse::class.java} - $json \nCause: ${result.exceptionOrNull()}"
                    )
                }
            }
        }
        // Both decoders gave nothing, so the result is the same as for a non-2xx reply.
        if (parsed == null) {
            continuation.resumeWith(Result.success(errorResponseProvider.invoke()))
            return
        }
        responseRef.element?.body?.close()
        continuation.resumeWith(Result.success(
            IndexedPayload(
                statusCodeRef.element,
                parsed
            )
        ))
    }
}
