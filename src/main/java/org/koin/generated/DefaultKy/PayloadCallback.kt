/*
 * Bridges an OkHttp callback to a suspended coroutine: every handled outcome resumes the
 * continuation with a success value, either an IndexedPayload holding the parsed ElkDataResponse
 * or an error object. The status code and the response are written into the shared refs, so the
 * caller can read them after it resumes. A network failure yields a ConfigError, while a
 * non-successful response or a body that cannot be parsed yields whatever ErrorResponseFactory
 * builds.
 */
package org.koin.generated.DefaultKy

import java.io.IOException
import java.nio.charset.Charset
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.serialization.decodeFromString
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

class PayloadCallback(

    private val continuation: Continuation<Any?>,
    private val statusCodeRef: Ref.IntRef,

    private val responseRef: Ref.ObjectRef<Response?>

) : Callback {

    /**
     * No response exists here, so the code in the ConfigError is whatever value the ref already
     * held.
     */
    override fun onFailure(call: Call, e: IOException) {
        val error = ConfigError(
            message = e.message ?: "Error message was empty",
            code = statusCodeRef.element,
            config = null
        )
        continuation.resumeWith(Result.success(error))
    }

    override fun onResponse(call: Call, response: Response) {
        responseRef.element = response
        statusCodeRef.element = response.code
        // The factory is created up front and invoked only on the error paths below.
        val errorProvider = ErrorResponseFactory(statusCodeRef, response)

        if (response.isSuccessful) {
            val headers = response.headers
            response.body?.let { responseBody ->

                val buffer = responseBody.source().run {

                    // Loads the whole body into the source's buffer before anything is read from
                    // it.
                    request(Long.MAX_VALUE)
                    val sourceBuffer = this.buffer

                    // Only a Content-Encoding of gzip, in any letter case, causes the body to be
                    // inflated into a fresh Buffer; otherwise the raw buffer is read.
                    val decompressed = "gzip".equals(headers["Content-Encoding"], ignoreCase = true)

                    if (decompressed) {
                        GzipSource(sourceBuffer).use { gzippedResponseBody ->
                            Buffer().apply {

                                writeAll(gzippedResponseBody)

                            }
                        }
                    } else sourceBuffer

                }

                // Uses the charset from Content-Type and falls back to UTF-8 when none is given.
                val charset: Charset = responseBody.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                var elkDataResponse: ElkDataResponse? = null

                // A blank body counts as no data and leads to the error result.
                val source = buffer.readString(charset).toString().takeIf { it.isNotBlank() }

                if (source != null) {

                    // Failures are caught, so a parse error leads to the Gson attempt and then to
                    // the error result instead of throwing out of the callback.
                    val realElkDataResponseOrNull = runCatching {

                        JsonConfig.client.decodeFromString<ElkDataResponse?>(source)

                    }

                    elkDataResponse = realElkDataResponseOrNull.getOrNull()
                    if (realElkDataResponseOrNull.isFailure || elkDataResponse == null) {

                        errorLog("PARSER", "Kotlin serializer couldn't deserialize ${ElkDataResponse::class.java} - ${source} \nCause: ${realElkDataResponseOrNull.exceptionOrNull()}")
                    }

                    if (elkDataResponse == null) {

                        // Gson is the fallback when the Kotlin serializer gives no result
                        val realElkDataResponseOrNullGson = runCatching { JsonConfig.gson.fromJson(source, ElkDataResponse::class.java) }

                        elkDataResponse = realElkDataResponseOrNullGson.getOrNull()
                        if (realElkDataResponseOrNullGson.isFailure || elkDataResponse == null) {
                            errorLog("PARSER", "Gson couldn't deserialize ${ElkDataResponse::class.java} - ${source} \nCause: ${realElkDataResponseOrNullGson.exceptionOrNull()}")
                        }

                    }

                }
                elkDataResponse?.let {

                    responseRef.element?.body?.close()
                    // The HTTP status code is stored in the index field of the result.
                    continuation.resumeWith(Result.success(IndexedPayload(index = statusCodeRef.element, payload = it)))

                } ?: continuation.resumeWith(Result.success(errorProvider()))
            }
        } else continuation.resumeWith(Result.success(errorProvider()))

    }
}
