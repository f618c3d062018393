/*
 * Bridges an OkHttp callback to a suspended coroutine. A response resumes the continuation with
 * the Response, and an I/O failure resumes it with an exception built from the request data and
 * the error.
 */
package app.client

import io.ktor.client.request.HttpRequestData
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ContinuationCallback(
    private val requestData: HttpRequestData,
    private val continuation: CancellableContinuation<Response>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Once the continuation is cancelled, the failure is dropped and nothing resumes it.
        if (continuation.isCancelled) return
        // The I/O error is translated for the request before it is rethrown in the coroutine.
        continuation.resumeWithException(mapException(requestData, e))
    }

    override fun onResponse(call: Call, response: Response) {
        // If the call was cancelled, the response does not resume the coroutine.
        if (!call.isCanceled()) {
            continuation.resume(response)
        }
    }
}
