/*
 * Converts OkHttp responses and I/O failures into NetworkException subtypes, and builds request
 * and response snapshots for logs. captureResponseError sorts responses by status code. On 403 and
 * 500 it first looks for a parsed block page, then for a JSON anti-bot marker, and otherwise falls
 * back to a plain ApiException. Every body read goes through peekBody, so the real response body
 * is left unread for later consumers. An ErrorResponse holds both snapshots, and its body can be
 * decoded into ApiErrorData with a Json instance the caller passes in.
 */
package ru.sylalio.lanmenix.utils.network

import okhttp3.ConnectionPool
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import kotlinx.serialization.json.Json

private const val ERROR_403 = 403

private const val ERROR_500 = 500

private const val ERROR_BEFORE_400 = 399

private const val ANTI_BOT_HTTP_CODE = 500

private const val ANTI_BOT_JSON_CODE = 503

internal fun Response.captureResponseError(): NetworkException? {
    val responseCode = this.code
    return when {
        // Codes 0 to 399 all count as success here, so 1xx and 3xx responses yield null just as
        // 2xx does.
        responseCode in 0..ERROR_BEFORE_400 -> null // Успешный ответ
        responseCode == ERROR_403 || responseCode == ERROR_500 -> {
            // The block-page check runs first. For a 403 the anti-bot check always returns null
            // because it needs code 500, so a 403 without a block page becomes an ApiException
            // with its body logged.
            extractSpExceptionOrNull() ?: extractAntiBotExceptionOrNull() ?: ApiException(toErrorResponse(true))
        }
        else -> ApiException(toErrorResponse(true))
    }
}

internal fun Response.extractSpExceptionOrNull() : SpException? {
    val bodyString = peekBodyString()
    val parseResult = AntiBotParser.parseBlockedResponse(bodyString)
    // A non-empty parse result marks a block page. That result is passed to SpException alongside
    // a snapshot that leaves out the body.
    return if (parseResult.isNotEmpty()) {
        SpException(toErrorResponse(false), parseResult)
    } else {
        null
    }
}

internal fun Response.extractAntiBotExceptionOrNull() : AntiBotException? {
    // Only HTTP 500 can carry the anti-bot marker, so every other code returns early without
    // reading the body.
    if (code != ANTI_BOT_HTTP_CODE) { return null }
    try {
        val bodyString = peekBodyString()
        val jsonData = JSONObject(bodyString)
        // Matches only when "code" holds the number 503; the string "503" compares unequal.
        if (jsonData.has("code") && jsonData.get("code") == ANTI_BOT_JSON_CODE) {
            return AntiBotException(toErrorResponse(false))
        }
        return null

    } catch (ignore: JSONException) {
        return null
    }
}

/**
 * Keeps at most 5 idle connections, and each one is evicted after 30 seconds idle.
 */
fun OkHttpClient.Builder.configureConnectionPool() = connectionPool(
    ConnectionPool(
        maxIdleConnections = MAX_IDLE_CONNECTION,
        keepAliveDuration = KEEP_ALIVE_DURATION,
        timeUnit = TimeUnit.SECONDS
    )
)

internal fun Response.peekBodyString(): String {
    // Long.MAX_VALUE copies the whole body into memory, and the original stream stays unconsumed.
    return peekBody(Long.MAX_VALUE).string()
}

internal fun IOException.toNetworkException(): NetworkException = when {
    // Timeouts, socket errors and DNS failures all map to ConnectionException, SSL errors map to
    // SslException, and any other IOException maps to UnknownNetworkException.
    this is SocketTimeoutException -> ConnectionException(this)
    this is SocketException -> ConnectionException(this)
    this is UnknownHostException -> ConnectionException(this)
    this is SSLException -> SslException(this)
    else -> UnknownNetworkException(this)
}

/**
 * The request body is never recorded. Headers that repeat a name keep only their last value.
 */
fun Request.toRequestInfo() = RequestInfo(
    url = url.toString(),
    method = method,
    path = url.encodedPath,
    headers = headers.toMap()
)

/**
 * For example, a request sent at 1000 ms whose response arrived at 1250 ms gives a duration of
 * 250.
 */
internal fun Response.toResponseInfo(withResponseBody: Boolean) = ResponseInfo(
    url = request.url.toString(),
    sentAtMillis = sentRequestAtMillis,
    duration = receivedResponseAtMillis - sentRequestAtMillis,
    body = if (withResponseBody) peekBodyString() else "Не включено в выборку лога",
    code = code,
    message = message,
    headers = headers.toMap()
)

fun Response.toErrorResponse(addBody: Boolean) = ErrorResponse(request.toRequestInfo(), toResponseInfo(addBody))

@Suppress("TooGenericExceptionCaught")
fun ErrorResponse.extractApiErrorData(json: Json): ApiErrorData? = try {
    json.decodeFromString(ApiErrorData.serializer(), responseInfo.body.orEmpty())
} catch (e: Exception) {
    null
}

fun ApiException.getApiError(json: Json) = response.extractApiErrorData(json)

private const val KEEP_ALIVE_DURATION = 30L

private const val MAX_IDLE_CONNECTION = 5
