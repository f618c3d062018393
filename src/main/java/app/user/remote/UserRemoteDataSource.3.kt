package app.user.remote

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

class UserRemoteDataSource(
    private val config: NetworkConfig,
) : UserRemoteApi {

    companion object {
        private const val USER_TOKEN = "user-token"
    }

    override suspend fun loginByCode(user: UserAuthCodeApi?): Result<UserApi> {
        val httpClient = client
        val path = "api/v3/user/oauth"
        // The code login is sent without the current user token.
        val requestHeaders = headers.toMutableMap()
        requestHeaders.remove(USER_TOKEN)
        return runCatching {
            httpClient.request {
                url(path)
                method = HttpMethod.Post
                for (entry in requestHeaders.entries) {
                    header(entry.key, entry.value)
                }
                // A null user is passed to setBody as given.
                setBody(user)
            }.body<UserApi>()
        }
    }

    override suspend fun requestCode(accountApi: UserRequestCodeApi?): Result<Unit> {
        val httpClient = client
        // Unlike loginByCode, the code request sends every header, including the user token when
        // present.
        val path = "api/v3/user"
        val requestHeaders = headers
        // runCatching turns any request, network or body-parsing exception into a failed Result,
        // so callers get a Result rather than a thrown error.
        return runCatching {
            httpClient.request {
                url(path)
                method = HttpMethod.Post
                for (entry in requestHeaders.entries) {
                    header(entry.key, entry.value)
                }
                setBody(accountApi)
            }.body<Unit>()
        }
    }
}
