/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine, resuming it normally with a value
 * rather than an exception. An IO failure yields a NetworkException, a non-2xx status or an
 * undecodable body yields whatever HttpErrorSupplier builds, and a decoded ELKDataResponse yields
 * an IndexedPayload with the status code. The status code and Response are written into the shared
 * Ref holders so the caller can read them after resumption.
 */
package org.koin.generated.DefaultKy

import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.serialization.decodeFromString
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

class ResponseCallback(
    @JvmField val continuation: Continuation<Any>,
    @JvmField val statusCodeRef: Ref.IntRef,
    @JvmField val responseHolder: Ref.ObjectRef<Response?>
) : Callback {
    /**
     * Reports the status currently in statusCodeRef; when called from the body read failure in
     * onResponse, this is the response code.
     */
    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(
            NetworkException(
                e.message ?: "Error message was empty",
                statusCodeRef.element,
                null
            )
        )
    }

    override fun onResponse(call: Call, response: Response) {
        responseHolder.element = response
        statusCodeRef.element = response.code
        // One supplier serves both the non-2xx case and an undecodable body.
        val supplier = HttpErrorSupplier(statusCodeRef, response)
        if (!response.isSuccessful) {
            continuation.resume(supplier.invoke())
            return
        }
        val headers = response.headers
        val body = response.body ?: return
        val source = body.source()
        try {
            // Buffers the entire body before decoding; a read error is reported through onFailure.
            source.request(Long.MAX_VALUE)
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        var buffer = source.buffer
        // The header match ignores case, so Content-Encoding GZIP is also decompressed into a new
        // buffer.
        if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
            GzipSource(buffer).use { gzipSource ->
                val decompressed = Buffer()
                decompressed.writeAll(gzipSource)
                buffer = decompressed
            }
        }
        // The charset comes from Content-Type, e.g. text/json; charset=ISO-8859-1, and otherwise
        // falls back to UTF-8.
        val charset = body.contentType()?.charset(StandardCharsets.UTF_8)
            ?: StandardCharsets.UTF_8
        val rawBody = buffer.readString(charset)
        // Try kotlinx serialization first, then fall back to Gson.
        val kotlinParsed: ELKDataResponse? = if (rawBody.isBlank()) {
            null
        } else {
            val result = runCatching { JsonConfig.getClient().decodeFromString<ELKDataResponse?>(rawBody) }
            val value = result.getOrNull()
            if (result.isFailure || value == null) {
                DiLogger2.log(
                    "PARSER",
                    "Kotlin serializer couldn't deserialize ${ELKDataResponse::class.java} - $rawBody \nCause: ${result.exceptionOrNull()}"
                )
            }
            value
        }
        // Gson runs only when kotlinx decoding failed or produced null; a blank body skips both
        // parsers.
        val parsed: ELKDataResponse? = kotlinParsed ?: if (rawBody.isBlank()) {
            null
        } else {
            val result = runCatching { JsonConfig.getGson().fromJson(rawBody, ELKDataResponse::class.java) }
            val value = result.getOrNull()
            if (result.isFailure || value == null) {
                DiLogger2.log(
                    "PARSER",
                    "Gson couldn't deserialize ${ELKDataResponse::class.java} - $rawBody \nCause: ${result.exceptionOrNull()}"
                )
            }
            value
        }
        if (parsed == null) {
            continuation.resume(supplier.invoke())
            return
        }
        responseHolder.element?.body?.close()
        continuation.resume(IndexedPayload(statusCodeRef.element, parsed))
    }
}
