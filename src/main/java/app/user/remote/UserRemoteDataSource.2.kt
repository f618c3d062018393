package app.user.remote

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.feedback.FeedbackApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi
import app.network.NetworkConfig

/**
 * Remote data source for user endpoints; each call builds its own request from the client and
 * headers returned by getClient() and getHeaders().
 */
class UserRemoteDataSource(
    private val networkConfig: NetworkConfig
) : UserRemoteApi {

    override suspend fun updateUser(api: UserEditApi?): Result<UserApi> {
        val client = getClient()
        // The path is relative, so the host comes from the client's default configuration.
        val path = "api/v3/user/edit"
        val headers = getHeaders()

        // Request failures are returned as a failed Result instead of being thrown.
        return runCatching {
            // Headers are fetched before runCatching, so a failure there is thrown rather than
            // returned as a failed Result.
            val requestBuilder = HttpRequestBuilder().apply {
                url(path)
                method = HttpMethod.Put
                headers.forEach { (key, value) -> header(key, value) }
                // A null api is still passed to setBody.
                setBody(api)
            }

            val response = client.request(requestBuilder)
            response.body<UserApi>()
        }
    }

    override suspend fun sendFeedback(api: FeedbackApi?): Result<Unit> {
        val client = getClient()
        val path = "api/v3/feedback"
        val headers = getHeaders()

        return runCatching {
            val requestBuilder = HttpRequestBuilder().apply {
                url(path)
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                setBody(api)
            }

            val response = client.request(requestBuilder)

            // Reading the body as Unit makes any successful status yield Result.success(Unit).
            response.body<Unit>()
        }
    }

    companion object
}
