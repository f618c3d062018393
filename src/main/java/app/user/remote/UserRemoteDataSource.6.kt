package app.user.remote

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.user.dto.removing.request.RemovingAccountRequest
import ru.sylalio.lanmenix.core.network.user.dto.response.AuthTokensApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

// Remote data source for the user API.
internal class UserRemoteDataSource(
    private val client: NetworkConfig
) : UserRemoteApi {

    /**
     * Sends the given token as a Bearer credential instead of any session credential, so the
     * caller passes the refresh token it holds. Any network or decoding failure comes back as a
     * failed Result rather than a thrown exception.
     */
    override suspend fun refreshToken(token: String): Result<AuthTokensApi> {
        val httpClient = getClient()
        val requestHeaders = defaultHeaders().toMutableMap()
        // Copied to a mutable map first so this Authorization entry overrides any default with the
        // same key.
        requestHeaders["Authorization"] = "Bearer $token"
        return runCatching {
            httpClient.request("api/v3/user/auth-token-refresh") {
                method = HttpMethod.Get
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
            }.body<AuthTokensApi>()
        }
    }

    override suspend fun removeAccount(request: RemovingAccountRequest?): Result<Unit> {
        val httpClient = getClient()
        val requestHeaders = defaultHeaders()
        return runCatching {
            httpClient.request("api/v3/user") {
                method = HttpMethod.Delete
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                // A null request is still passed to setBody; the DELETE may then go out without a
                // meaningful body.
                setBody(request)
            }.body<Unit>()
        }
    }

    override suspend fun getUser(): Result<UserApi> {
        val httpClient = getClient()
        val requestHeaders = defaultHeaders()
        return runCatching {
            // Same path as account removal; only the HTTP method tells the two calls apart.
            httpClient.request("api/v3/user") {
                method = HttpMethod.Get
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
            }.body<UserApi>()
        }
    }

    companion object
}
