package app.user.remote

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthSberIdApi
import ru.sylalio.lanmenix.core.network.user.dto.response.AuthTokensApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

class UserRemoteDataSource(
    private val networkConfig: NetworkConfig
) : UserRemoteApi {

    override suspend fun loginWithSberId(authSberId: UserAuthSberIdApi): Result<UserApi> {
        val client = getClient()
        // The Sber ID login is sent without the stored user token.
        val requestHeaders = getHeaders().toMutableMap().apply { remove("user-token") }
        // runCatching turns network, HTTP and body-parsing failures into Result.failure instead of
        // throwing; it also catches CancellationException, so cancellation arrives as a failure
        // value.
        return runCatching {
            client.request("api/v3/user/oauth") {
                method = HttpMethod.Post
                // Headers are copied one by one onto this request only, leaving the shared map
                // unchanged.
                requestHeaders.forEach { (key, value) -> header(key, value) }
                setBody(authSberId)
            }.body<UserApi>()
        }
    }

    override suspend fun exchangeUserToken(authToken: String): Result<AuthTokensApi> {
        val client = getClient()
        // The caller's token replaces any stored "user-token" value, so the exchange is authorised
        // by the token passed in, not the current session.
        val requestHeaders = getHeaders().toMutableMap().also {
            it["user-token"] = authToken
        }
        return runCatching {
            client.request("api/v3/user/auth-token") {
                method = HttpMethod.Get
                requestHeaders.forEach { (key, value) -> header(key, value) }
            }.body<AuthTokensApi>()
        }
    }

    companion object
}
