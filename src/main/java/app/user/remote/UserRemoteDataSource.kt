/*
 * Wraps each user-account HTTP call (login, codes, tokens, profile, cards, messages, feedback,
 * account removal) as a suspend function that returns a Result instead of throwing. Every method
 * first takes a client and a header map from NetworkConfig, then builds one request with a
 * relative path and an HTTP method. Each header from the map is copied onto the request, an
 * optional body is added, and the response is decoded into the expected DTO. A few methods change
 * a copy of the headers before sending: they drop the user token, replace it, or add a bearer
 * token.
 */
package app.user.remote

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.utils.io.InternalAPI
import io.ktor.util.reflect.typeInfo
import ru.sylalio.lanmenix.core.network.dto.user.removing.RemovingAccountReasonsApi
import ru.sylalio.lanmenix.core.network.user.dto.AddCardRequestDataApi
import ru.sylalio.lanmenix.core.network.user.dto.AddCardResponseDataApi
import ru.sylalio.lanmenix.core.network.user.dto.DeactivateCardsResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthEmailApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthSberIdApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthStickerApi
import ru.sylalio.lanmenix.core.network.user.dto.UserCheckSmsApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.CheckUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.feedback.FeedbackApi
import ru.sylalio.lanmenix.core.network.user.dto.message.MessageApi
import ru.sylalio.lanmenix.core.network.user.dto.removing.request.RemovingAccountRequest
import ru.sylalio.lanmenix.core.network.user.dto.response.AuthTokensApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi


/**
 * Holds no state of its own besides networkConfig, so calls do not depend on each other's order;
 * each call asks networkConfig for a client and headers again.
 */
internal class UserRemoteDataSource(
    private val networkConfig: NetworkConfig,
) : UserRemoteApi {

    /**
     * Endpoint paths are relative, with no scheme or host. Several methods share a path and differ
     * only by HTTP method or body, for example api/v3/user is used with POST, GET and DELETE.
     */
    companion object {
        private const val PATH_REJECT_DELETE = "api/v3/user/reject_delete"
        private const val PATH_REQUEST_AUTH_STICKER = "api/v3/user"
        /**
         * Only loginByCode uses this constant; loginWithSberId and exchangeUserToken spell the
         * same header name as a literal, so renaming it here would not change them.
         */
        private const val USER_TOKEN = "user-token"
        private const val BECAME_CARD_ENDPOINT: String = "api/v3/user/cards/deactivate"

        private const val CHECK_SMS_ENDPOINT: String = "api/v3/user/check_sms"
        private const val ADD_CARD_PATH = "api/v3/user/cards"
        private const val MESSAGES_PATH = "api/v3/messages"
        private const val REQUEST_DEAUTH_URL = "api/v3/user/deauth"
        private const val REQUEST_SYNC_OAUTH_URL = "api/v3/user/oauth/sync"
        private const val REQUEST_GET_REASONS_URL = "api/v3/user/delete_reasons"
    }

    /**
     * Called once at the start of every request method; the map it returns is copied before any
     * method changes it.
     */
    private fun getHeaders() = networkConfig.headers()

    private fun getClient() = networkConfig.httpClient()

    // Client and headers are taken before runCatching, so failures there are not wrapped.
    override suspend fun rejectDelete(): Result<Unit> {
        val client = getClient()
        val headers = getHeaders()
        return runCatching {
            client.request(PATH_REJECT_DELETE) {
                method = HttpMethod.Post
                // Every header from networkConfig is added one by one; nothing is filtered for
                // this call.
                headers.forEach { (key, value) -> header(key, value) }
            }.body<Unit>()
        }
    }

    /**
     * Posts to the same path as requestCode but decodes the response into UserAuthStickerApi
     * instead of discarding it.
     */
    override suspend fun requestAuthSticker(
        data: UserRequestCodeApi?
    ): Result<UserAuthStickerApi> {
        val client = getClient()
        val headers = getHeaders()
        return runCatching {
            client.request(PATH_REQUEST_AUTH_STICKER) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                setBody(data)
            }.body<UserAuthStickerApi>()
        }
    }

    override suspend fun updateUser(api: UserEditApi?): Result<UserApi> {
        val client = getClient()
        val path = "api/v3/user/edit"
        val headers = getHeaders()

        // Request failures are returned as a failed Result instead of being thrown.
        return runCatching {
            // Because the builder is created inside runCatching, an error while building the
            // request is also returned as a failed Result.
            val requestBuilder = HttpRequestBuilder().apply {
                url(path)
                method = HttpMethod.Put
                headers.forEach { (key, value) -> header(key, value) }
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

            // The reply is read as Unit, so success only means no exception came from sending or
            // reading; whether an error status throws depends on how the client is configured.
            response.body<Unit>()
        }
    }



    override suspend fun loginByCode(user: UserAuthCodeApi?): Result<UserApi> {
        val httpClient = getClient()
        val path = "api/v3/user/oauth"
        // The code login is sent without the current user token.
        val requestHeaders = getHeaders().toMutableMap()
        // Removing from the copy made by toMutableMap leaves the map returned by getHeaders
        // unchanged for other calls.
        requestHeaders.remove(USER_TOKEN)
        return runCatching {
            // No path is passed here; the url(path) call inside the block sets it instead.
            httpClient.request {
                url(path)
                method = HttpMethod.Post
                for (entry in requestHeaders.entries) {
                    header(entry.key, entry.value)
                }
                setBody(user)
            }.body<UserApi>()
        }
    }

    /**
     * Same POST path as requestAuthSticker, but any response content is thrown away.
     */
    override suspend fun requestCode(accountApi: UserRequestCodeApi?): Result<Unit> {
        val httpClient = getClient()
        val path = "api/v3/user"
        val requestHeaders = getHeaders()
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


    // Any failure while sending the request or reading the response ends up in the returned Result.
    override suspend fun deactivateCard(bindingId: String): Result<DeactivateCardsResponseApi> {
        val client = getClient()
        val headers = getHeaders()
        return runCatching {
            client.request(BECAME_CARD_ENDPOINT) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                // FormDataContent sends the id as a url-encoded form instead of a serialized
                // object; for example, a bindingId of abc is sent as the body bindingId=abc.
                setBody(FormDataContent(Parameters.build { append("bindingId", bindingId) }))
            }.body<DeactivateCardsResponseApi>()
        }
    }

    override suspend fun checkSms(
        checkSms: UserCheckSmsApi?,
    ): Result<UserApi> {
        val client = getClient()
        val headers = getHeaders()
        return runCatching {
            client.request(CHECK_SMS_ENDPOINT) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                setBody(checkSms)
            }.body<UserApi>()
        }
    }

    /**
     * Uses the same oauth path and header handling as loginByCode; only the body type differs.
     */
    override suspend fun loginWithSberId(authSberId: UserAuthSberIdApi): Result<UserApi> {
        val client = getClient()
        // The Sber ID login is sent without the stored user token.
        val requestHeaders = getHeaders().toMutableMap().apply { remove("user-token") }
        return runCatching {
            client.request("api/v3/user/oauth") {
                method = HttpMethod.Post
                requestHeaders.forEach { (key, value) -> header(key, value) }
                setBody(authSberId)
            }.body<UserApi>()
        }
    }

    override suspend fun exchangeUserToken(authToken: String): Result<AuthTokensApi> {
        val client = getClient()
        // Works on a copy, so the shared headers are untouched. Any existing user-token value is
        // overwritten: {user-token: old} becomes {user-token: authToken} for this request only.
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


    override suspend fun refreshAuthTokens(refreshToken: String): Result<AuthTokensApi> {
        val httpClient = getClient()
        val requestHeaders = getHeaders().toMutableMap()
        // Adds or replaces Authorization in the copied map; a refresh token r1 is sent as "Bearer
        // r1".
        requestHeaders["Authorization"] = "Bearer $refreshToken"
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
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient.request("api/v3/user") {
                // A DELETE that carries a body; the same path answers GET in getUser.
                method = HttpMethod.Delete
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody(request)
            }.body<Unit>()
        }
    }

    /**
     * GET on the same path that requestCode POSTs to and removeAccount DELETEs, so the HTTP method
     * alone selects the action.
     */
    override suspend fun getUser(): Result<UserApi> {
        val httpClient = getClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient.request("api/v3/user") {
                method = HttpMethod.Get
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
            }.body<UserApi>()
        }
    }



    override suspend fun addCard(request: AddCardRequestDataApi): Result<AddCardResponseDataApi> {
        val client: HttpClient = getClient()
        val requestHeaders = getHeaders()

        return runCatching {
            val httpResponse = client.request(ADD_CARD_PATH) {
                method = HttpMethod.Post
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody(request)
            }

            // The decoded card response is returned as-is; an error while decoding it becomes a
            // failed Result.
            httpResponse.body<AddCardResponseDataApi>()
        }
    }

    override suspend fun getMessages(offset: Int, limit: Int): Result<List<MessageApi>> {
        val client: HttpClient = getClient()
        val requestHeaders = getHeaders()
        // Values are turned into text without checks, so negative or zero values are sent as
        // given; offset 20 and limit 10 produce ?offset=20&limit=10.
        val queryParams = mapOf(
            "offset" to offset.toString(),
            "limit" to limit.toString()
        )

        return runCatching {
            val httpResponse = client.request(MESSAGES_PATH) {
                method = HttpMethod.Get
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                // Paging parameters go into the query string
                url {
                    queryParams.forEach { (key, value) -> parameters.append(key, value) }
                }
            }

            // The list element type is passed through the reified body call, so each item is
            // decoded as MessageApi.
            httpResponse.body<List<MessageApi>>()
        }
    }

    /**
     * Posts the optional request to the oauth check path and decodes the reply as
     * SberUserResponseApi.
     */
    override suspend fun checkSameUser(
        request:CheckUserRequestApi?
    ): Result<SberUserResponseApi> {
        val httpClient = getClient()
        val path = "api/v3/user/oauth/check"
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Post
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody(request)
            }.body<SberUserResponseApi>()
        }
    }

    /**
     * Shares its path with authorize; the two differ only in the body type they send.
     */
    override suspend fun authByEmail(request:UserAuthEmailApi?): Result<UserApi> {
        val httpClient = getClient()
        val path = "api/v3/user/auth"
        val requestHeaders = getHeaders()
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


    /**
     * Sends no body; only the headers identify who is logging out.
     */
    override suspend fun logout(): Result<Unit> {
        val httpClient = getClient()
        val headers = getHeaders()
        return runCatching {
            httpClient.request(REQUEST_DEAUTH_URL) {
                method = HttpMethod.Post
                headers.forEach { header(it.key, it.value) }
            }.body<Unit>()
        }
    }

    /**
     * Opt-in is required because the body and bodyType properties are assigned directly instead of
     * using setBody.
     */
    @OptIn(InternalAPI::class)
    override suspend fun syncOAuthUser(api: SyncUserRequestApi?): Result<UserApi> {
        val httpClient = getClient()
        val headers = getHeaders()
        return runCatching {
            httpClient.request(REQUEST_SYNC_OAUTH_URL) {
                method = HttpMethod.Post
                headers.forEach { header(it.key, it.value) }

                // A null argument is sent as EmptyContent instead of a serialized null; a non-null
                // argument is assigned as the body object.
                if (api == null) {
                    body = EmptyContent
                } else {
                    body = api
                }
                // Both branches share this declared type, the non-null SyncUserRequestApi, which
                // tells content serialization how to encode the body.
                bodyType = typeInfo<SyncUserRequestApi>()
            }.body<UserApi>()
        }
    }

    /**
     * Same flow as logout, but a GET with a RemovingAccountReasonsApi body.
     */
    override suspend fun fetchRemovingAccountReasons(): Result<RemovingAccountReasonsApi> {
        // Sends no body; the reasons list arrives in the response and is decoded into
        // RemovingAccountReasonsApi.
        val httpClient = getClient()
        val headers = getHeaders()
        return runCatching {
            httpClient.request(REQUEST_GET_REASONS_URL) {
                method = HttpMethod.Get
                headers.forEach { header(it.key, it.value) }
            }.body<RemovingAccountReasonsApi>()
        }
    }


    /**
     * Opt-in is needed for the same direct body and bodyType assignment used in syncOAuthUser.
     */
    @OptIn(InternalAPI::class)
    override suspend fun authorize(api: UserAuthCodeApi?): Result<UserApi> {
        val client = getClient()
        val headers = getHeaders()
        return runCatching {
            client.request("api/v3/user/auth") {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                // A missing auth code is sent as an empty body of the same declared type
                if (api == null) {
                    body = EmptyContent
                    // Both branches set the same declared type, so a null api and a real one
                    // differ only in the body content.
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
}
