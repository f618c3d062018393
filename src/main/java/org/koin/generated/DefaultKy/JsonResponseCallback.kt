/*
 * Turns an OkHttp callback into a coroutine result, resuming successfully with a NetworkException,
 * the HttpErrorSupplier result, or an IndexedPayload of status code and decoded
 * ExchangeTokenResponse. The raw Response and status code go into shared Ref holders first, so the
 * error supplier and onFailure can read them. A successful body is fully buffered, gunzipped when
 * Content-Encoding says gzip, and read as text in the declared charset or UTF-8. It is then parsed
 * with kotlinx.serialization and, only if that fails or gives null, with Gson.
 */
package org.koin.generated.DefaultKy

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import kotlinx.serialization.builtins.nullable

class JsonResponseCallback(
    continuation: Continuation<Any?>,
    val statusCode: Ref.IntRef,
    val responseRef: Ref.ObjectRef<Any?>
) : Callback {
    val continuation: Continuation<Any?> = continuation

    /**
     * Network failures do not resume with an exception. They resume successfully with a
     * NetworkException holding the last known code, which is 0 if no response arrived.
     */
    public override fun onFailure(call: Call, e: IOException) {
        val continuation: Continuation<Any?> = this.continuation
        val code: Int = this.statusCode.element
        val message: String? = e.message
        val errorMessage: String = message ?: "Error message was empty"
        continuation.resumeWith(Result.success(NetworkException(errorMessage, code, null)))
    }

    public override fun onResponse(call: Call, response: Response) {
        // These are stored before anything else so that HttpErrorSupplier and the later body close
        // see this response, and so that onFailure reports this code if reading the body fails.
        this.responseRef.element = response
        this.statusCode.element = response.code
        // This is built up front but invoked only on the paths that report an error.
        val errorResult = HttpErrorSupplier(this.statusCode, response)
        if (response.isSuccessful) {
            val headers: Headers = response.headers
            val body: ResponseBody? = response.body
            if (body != null) {
                val source: BufferedSource? = body.source()
                if (source != null) {
                    try {
                        // Pulls the whole body into the source buffer. An IOException here is
                        // routed through onFailure, so the coroutine receives a NetworkException
                        // carrying the code just stored, for example 200.
                        source.request(Long.MAX_VALUE)
                    } catch (e: IOException) {
                        onFailure(call, e)
                        return
                    }
                    var buffer: Buffer = source.buffer
                    // The header comparison ignores case, so a value of GZIP also triggers
                    // decompression, and the decompressed bytes replace buffer.
                    if ("gzip".equals(headers["Content-Encoding"], true)) {
                        GzipSource(buffer).use { gzipSource ->
                            buffer = Buffer()
                            buffer.writeAll(gzipSource)
                        }
                    }
                    val mediaType: MediaType? = body.contentType()
                    // With no content type, or one without a charset parameter, the text is
                    // decoded as UTF-8.
                    val charset: Charset = mediaType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    val received: String = buffer.readString(charset)
                    var parsed: Any? = null
                    // A blank body skips both parsers, which leaves result null and makes the
                    // callback resume with the error result even for a 2xx status.
                    if (!received.isBlank()) {
                        val kotlinResult = runCatching {
                            JsonConfig.getClient().decodeFromString(ExchangeTokenResponse.serializer().nullable, received)
                        }
                        parsed = if (kotlinResult.isFailure) null else kotlinResult.getOrNull()
                        if (kotlinResult.isFailure || parsed == null) {
                            val kotlinError: Throwable? = kotlinResult.exceptionOrNull()
                            DiLogger2.log("PARSER", "Kotlin serializer couldn't deserialize " + ExchangeTokenResponse::class.java + " - " + received + " \nCause: " + kotlinError)
                        }
                    }
                    var result: Any? = null
                    // Gson is tried only when kotlinx gave nothing, and each parser that fails or
                    // returns null logs the raw body together with the cause.
                    if (parsed == null) {
                        if (!received.isBlank()) {
                            val gsonResult = runCatching {
                                JsonConfig.getGson().fromJson(received, ExchangeTokenResponse::class.java)
                            }
                            if (!gsonResult.isFailure) {
                                result = gsonResult.getOrNull()
                            }
                            if (gsonResult.isFailure || result == null) {
                                val gsonError: Throwable? = gsonResult.exceptionOrNull()
                                DiLogger2.log("PARSER", "Gson couldn't deserialize " + ExchangeTokenResponse::class.java + " - " + received + " \nCause: " + gsonError)
                            }
                        }
                    } else {
                        result = parsed
                    }
                    if (result == null) {
                        this.continuation.resumeWith(Result.success(errorResult.invoke()))
                        return
                    }
                    // responseRef was set to this same response above, so this closes its body
                    // once decoding is finished.
                    val storedResponse = this.responseRef.element as Response?
                    if (storedResponse != null) {
                        val responseBody: ResponseBody? = storedResponse.body
                        responseBody?.close()
                    }
                    this.continuation.resumeWith(Result.success(IndexedPayload(statusCode.element, result)))
                }
            }
            return
        }
        // Non-2xx responses resume with the error result without reading the body.
        this.continuation.resumeWith(Result.success(errorResult.invoke()))
    }
}
