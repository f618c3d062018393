package org.koin.generated.DefaultKy

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Answers a request whose body nobody reads (the offer feedback): a failure resumes with a
 * NetworkException, an error status with the HTTP error, success with the status and raw body.
 */
class ParsedResponseCallback(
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
        if (!response.isSuccessful) {
            continuation.resume(HttpErrorSupplier(statusCodeRef, response).invoke())
            return
        }
        val body = response.body?.string().orEmpty()
        continuation.resume(IndexedPayload(statusCodeRef.element, body))
    }
}
