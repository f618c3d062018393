package app.user.remote

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

class UserRemoteDataSource(
    private val networkConfig: NetworkConfig,
) : UserRemoteApi {

    @OptIn(InternalAPI::class)
    override suspend fun authorize(api: UserAuthCodeApi?): Result<UserApi> {
        val client = getClient()
        val headers = getHeaders()
        // Network and decoding failures, including a response that does not map to UserApi, come
        // back as a failed Result instead of being thrown.
        return runCatching {
            client.request("api/v3/user/auth") {
                method = HttpMethod.Post
                // Every header from getHeaders is added before the body is set.
                headers.forEach { (key, value) -> header(key, value) }
                // A missing auth code is sent as an empty body of the same declared type
                if (api == null) {
                    body = EmptyContent
                    // bodyType stays UserAuthCodeApi in both branches, so the declared body type
                    // never depends on whether an auth code was given.
                    val type = typeInfo<UserAuthCodeApi>()
                    bodyType = type
                } else {
                    body = api
                    val type = typeInfo<UserAuthCodeApi>()
                    bodyType = type
                }
            }.body<UserApi>()
        }
    }

    companion object
}
