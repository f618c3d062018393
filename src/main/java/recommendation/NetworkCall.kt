package recommendation

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod

/** Posts [requestBody] (none when null) with [requestHeaders] to [url] and reads the reply as T. */
internal suspend inline fun <reified B, reified T> call(
    client: HttpClient,
    url: String,
    requestHeaders: Map<String, String>,
    requestBody: B,
): Result<T> = runCatching {
    client.request(url) {
        method = HttpMethod.Post
        requestHeaders.forEach { (key, value) -> header(key, value) }
        if (requestBody != null) setBody(requestBody)
    }.body<T>()
}
