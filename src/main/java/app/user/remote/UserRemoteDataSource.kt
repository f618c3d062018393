package app.user.remote

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthStickerApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi

/**
 * Each call fetches a fresh client and header set from networkConfig, so header changes apply to
 * the next request.
 */
class UserRemoteDataSource(
    private val networkConfig: NetworkConfig,
) : UserRemoteApi {

    companion object {
        private const val PATH_REJECT_DELETE = "api/v3/user/reject_delete"
        /**
         * Auth sticker requests post to the bare user path.
         */
        private const val PATH_REQUEST_AUTH_STICKER = "api/v3/user"
    }

    private fun getHeaders() = networkConfig.headers()

    private fun getClient() = networkConfig.httpClient()

    // Client and headers are taken before runCatching, so failures there are not wrapped.
    override suspend fun rejectDelete(): Result<Unit> {
        val client = getClient()
        val headers = getHeaders()
        // runCatching also catches CancellationException, so a cancelled call returns a failed
        // Result instead of cancelling the coroutine; callers must not assume cancellation
        // propagates.
        return runCatching {
            client.request(PATH_REJECT_DELETE) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
            }.body<Unit>()
        }
    }

    override suspend fun requestAuthSticker(
        data: UserRequestCodeApi?
    ): Result<UserAuthStickerApi> {
        val client = getClient()
        val headers = getHeaders()
        return runCatching {
            client.request(PATH_REQUEST_AUTH_STICKER) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                // A null data is still passed to setBody; the request is sent as POST either way.
                setBody(data)
            }.body<UserAuthStickerApi>()
        }
    }

}
