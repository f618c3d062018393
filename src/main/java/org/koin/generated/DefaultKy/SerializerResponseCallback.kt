package org.koin.generated.DefaultKy

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Answers the remote-config request: a failure resumes with a NetworkException, an error status
 * or a body neither parser reads with the HTTP error, success with the status and the
 * [ConfigResponse2] (kotlinx first, then Gson).
 */
class SerializerResponseCallback(
    private val continuation: Continuation<Any?>,
    private val statusCodeRef: Ref.IntRef,
    private val responseRef: Ref.ObjectRef<Response?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(NetworkException(e.message ?: "Error message was empty", statusCodeRef.element, null))
    }

    override fun onResponse(call: Call, response: Response) {
        responseRef.element = response
        statusCodeRef.element = response.code
        val error = HttpErrorSupplier(statusCodeRef, response)
        val json = response.body?.string()
        if (!response.isSuccessful || json.isNullOrBlank()) {
            continuation.resume(error.invoke())
            return
        }
        val config = runCatching { JsonConfig.getClient().decodeFromString(ConfigResponse2.serializer(), json) }
            .recoverCatching { JsonConfig.getGson().fromJson(json, ConfigResponse2::class.java) }
            .onFailure { DiLogger2.log("PARSER", "couldn't deserialize ${ConfigResponse2::class.java} - $json \nCause: $it") }
            .getOrNull()
        continuation.resume(if (config == null) error.invoke() else IndexedPayload(statusCodeRef.element, config))
    }
}
