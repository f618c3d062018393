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

/**
 * OkHttp callback that resumes a coroutine with a parsed ExchangeTokenResponse or an error value.
 * The status code and the response are shared through refs so the error factory can read them.
 */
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
        val message2: String = message ?: "Error message was empty"
        continuation.resumeWith(Result.success(NetworkException(message2, code, null)))
    }

    public override fun onResponse(call: Call, response: Response) {
        this.responseRef.element = response
        // The code is stored before anything else, so errorResult reports it.
        this.statusCode.element = response.code
        val errorResult = HttpErrorSupplier(this.statusCode, response)
        if (response.isSuccessful) {
            val headers: Headers = response.headers
            val body: ResponseBody? = response.body
            if (body != null) {
                val source: BufferedSource? = body.source()
                if (source != null) {
                    // The whole body is buffered first, since it may have to be decompressed and
                    // decoded as a single string.
                    try {
                        source.request(Long.MAX_VALUE)
                    } catch (e: IOException) {
                        onFailure(call, e)
                        return
                    }
                    var source2: Buffer = source.buffer
                    // The header match ignores case. A gzip body is inflated into a fresh buffer
                    // before decoding.
                    if ("gzip".equals(headers["Content-Encoding"], true)) {
                        GzipSource(source2).use { gzipSource ->
                            source2 = Buffer()
                            source2.writeAll(gzipSource)
                        }
                    }
                    val type2: MediaType? = body.contentType()
                    // The charset declared in the media type is used, with UTF-8 as the fallback.
                    val charset: Charset = type2?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    val received: String = source2.readString(charset)
                    var parsed: Any? = null
                    // A blank body skips both parsers and ends in the error result.
                    if (!received.isBlank()) {
                        val body24 = runCatching {
                            JsonConfig.getClient().decodeFromString(ExchangeTokenResponse.serializer().nullable, received)
                        }
                        parsed = if (body24.isFailure) null else body24.getOrNull()
                        if (body24.isFailure || parsed == null) {
                            val element: Throwable? = body24.exceptionOrNull()
                            DiLogger2.log("PARSER", "Kotlin serializer couldn't deserialize " + ExchangeTokenResponse::class.java + " - " + received + " \nCause: " + element)
                        }
                    }
                    var result: Any? = null
                    // Gson is tried only when the Kotlin serializer failed or returned null. Each
                    // failure is logged together with the raw body.
                    if (parsed == null) {
                        if (!received.isBlank()) {
                            val body22 = runCatching {
                                JsonConfig.getGson().fromJson(received, ExchangeTokenResponse::class.java)
                            }
                            if (!body22.isFailure) {
                                result = body22.getOrNull()
                            }
                            if (body22.isFailure || result == null) {
                                val element3: Throwable? = body22.exceptionOrNull()
                                DiLogger2.log("PARSER", "Gson couldn't deserialize " + ExchangeTokenResponse::class.java + " - " + received + " \nCause: " + element3)
                            }
                        }
                    } else {
                        result = parsed
                    }
                    if (result == null) {
                        this.continuation.resumeWith(Result.success(errorResult.invoke()))
                        return
                    }
                    // The response body is closed only on the success path.
                    val indexedPayload2 = this.responseRef.element as Response?
                    if (indexedPayload2 != null) {
                        val body4: ResponseBody? = indexedPayload2.body
                        body4?.close()
                    }
                    this.continuation.resumeWith(Result.success(IndexedPayload(statusCode.element, result)))
                }
            }
            // A successful response with no body or source returns without resuming the
            // continuation, which leaves the caller suspended.
            return
        }
        // Non-2xx responses resume with the error value built from the code.
        this.continuation.resumeWith(Result.success(errorResult.invoke()))
    }
}
