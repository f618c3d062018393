package org.koin.generated.DefaultKy

import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref

/**
 * OkHttp callback that parses the [ElkMetaResponse] and resumes the caller's continuation.
 */
internal class ParsingCallback(
    continuation: um.e_2<Any?>,
    private val statusCodeRef: Ref.IntRef,
    private val responseRef: Ref.ObjectRef<br.d0_2?>
) : br.e_2 {
    private val continuation: um.b_2<Any?> = continuation

    /**
     * Transport failures resume normally with a ConfigError rather than throwing; the status code
     * is whatever was stored before, possibly its initial value.
     */
    override fun onFailure(call: okhttp3.a_2, e: IOException) {
        continuation.resumeWith(Result.success(
            ConfigError(
                e.message ?: "Error message was empty",
                statusCodeRef.element,
                null
            )
        ))
    }

    /**
     * Stores the response and status first so the error provider and caller can read them.
     */
    override fun onResponse(call: okhttp3.a_2, response: br.d0_2) {
        responseRef.element = response
        statusCodeRef.element = response.j()

        val errorResponseProvider = ErrorResponseProvider(statusCodeRef, response)
        if (!response.isSuccessful) {
            continuation.resumeWith(Result.success(errorResponseProvider.invoke()))
            return
        }

        val headers = response.J()
        // With no body or source the continuation is never resumed.
        val body = response.c() ?: return
        val source = body.f2() ?: return
        // Buffers the whole body before decoding, so gzip and charset handling see the complete
        // payload.
        source.d(Long.MAX_VALUE) // читаем до конца
        val readBuffer = source.g()
        // Content-Encoding is compared case-insensitively; only gzip is inflated, other encodings
        // are read as raw bytes.
        val buffer = if ("gzip".equals(headers.b("Content-Encoding"), ignoreCase = true)) {
            ur.r_2(readBuffer).use { gzipSource ->
                ur.e_2().apply { d2(gzipSource) }
            }
        } else {
            readBuffer
        }
        // Falls back to UTF-8 when the body declares no charset.
        val charset = body.j()?.c(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        val json = buffer.B1(charset).toString()
        // A blank body skips both parsers and ends as an error response.
        val decoded: ElkMetaResponse? = if (json.isBlank()) null else {
            val result = runCatching {
                val format = SerializationConfig.json()
                format.a()
                format.e(rq.a_2.u(ElkMetaResponse.serializer()), json)
            }
            result.getOrNull().also {
                if (result.isFailure || it == null) {
                    ElkLog.error(
                        "PARSER",
                        "Kotlin serializer couldn't deserialize ${ElkMetaResponse::class.java} - $json \nCause: ${result.exceptionOrNull()}",
                        false,
                        12
                    )
                }
            }
        }
        // Gson is the fallback when the kotlinx serializer gives nothing
        val parsed: ElkMetaResponse? = decoded ?: if (json.isBlank()) null else {
            val result = runCatching { SerializationConfig.gson().m(json, ElkMetaResponse::class.java) }
            result.getOrNull().also {
                if (result.isFailure || it == null) {
                    ElkLog.error(
                        "PARSER",
                        "Gson couldn't deserialize ${ElkMetaResponse::class.java} - $json \nCause: ${result.exceptionOrNull()}",
                        false,
                        12
                    )
                }
            }
        }
        // Both parsers failed or returned null, so the caller gets the same error object as for a
        // non-success status.
        if (parsed == null) {
            continuation.resumeWith(Result.success(errorResponseProvider.invoke()))
            return
        }
        // The body is closed only on the success path.
        responseRef.element?.c()?.close()
        continuation.resumeWith(Result.success(
            IndexedPayload(
                statusCode = statusCodeRef.element,
                payload = parsed
            )
        ))
    }
}
