package app.user.remote

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthEmailApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.CheckUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

/**
 * Each call builds its client and headers afresh through httpClient() and commonHeaders().
 */
internal class UserRemoteDataSource(
    private val client: NetworkConfig
) : UserRemoteApi {

    companion object

    override suspend fun checkSameUser(
        request:CheckUserRequestApi?
    ): Result<SberUserResponseApi> {
        val httpClient = httpClient()
        // Relative path, resolved against the client's configured base URL.
        val path = "api/v3/user/oauth/check"
        val requestHeaders = commonHeaders()
        // runCatching turns any failure, including network errors, non-2xx handling and body
        // parsing, into Result.failure; it also catches CancellationException, so cancellation
        // surfaces as a failed Result.
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Post
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                // A null request is passed to setBody as is.
                setBody(request)
            }.body<SberUserResponseApi>()
        }
    }

    override suspend fun authByEmail(request:UserAuthEmailApi?): Result<UserApi> {
        val httpClient = httpClient()
        val path = "api/v3/user/auth"
        val requestHeaders = commonHeaders()
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Post
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody(request)
            }.body<UserApi>()
        }
    }

}
