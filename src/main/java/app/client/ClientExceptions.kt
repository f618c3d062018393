package app.client

import io.ktor.client.plugins.ConnectTimeoutException
import io.ktor.client.plugins.SocketTimeoutException
import io.ktor.client.request.HttpRequestData
import java.io.IOException

/**
 * Turns OkHttp's I/O failure into ktor's timeout exceptions for the request; other errors pass as they are.
 */
internal fun mapException(requestData: HttpRequestData, origin: IOException): Throwable =
    if (origin is java.net.SocketTimeoutException) {
        if (origin.message?.contains("connect", ignoreCase = true) == true) {
            ConnectTimeoutException(requestData, origin)
        } else {
            SocketTimeoutException(requestData, origin)
        }
    } else {
        origin
    }
