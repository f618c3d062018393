package app.payment

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import logging.ErrorLogger
import network.NetworkClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends metrics for metrics service
 */
class MetricSender(private val clientHolder: HttpClientHolder) : NetworkClient {

    /**
     * Sends post with data for metrics
     * @param url - url for post
     * @param requestBody - body for post
     * @return - response code, or -1 if the request failed
     */
    override fun postMetric(url: String, requestBody: String): Int {
        val request = Request.Builder()
            .url(url)
            .post(
                requestBody.toRequestBody(
                    """application/json""".toMediaType()
                )
            )
            .build()
        // Stays -1 when building the call or executing it throws, so callers can tell a failed
        // send from any HTTP status.
        var responseCode = -1
        try {
            // Going through the Firebase Performance wrapper records this call as a network trace;
            // use closes the response body once the code is read.
            val response = FirebasePerfOkHttpClient.execute(clientHolder.okHttpClient.newCall(request))
            response.use {
                responseCode = it.code
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so a metric failure never reaches the caller.
            ErrorLogger.tag("METRIC SENT EXCEPTION").error(e)
        }
        return responseCode
    }
}
