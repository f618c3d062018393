package app.user.remote

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.user.dto.AddCardRequestDataApi
import ru.sylalio.lanmenix.core.network.user.dto.AddCardResponseDataApi
import ru.sylalio.lanmenix.core.network.user.dto.message.MessageApi

class UserRemoteDataSource(
    private val config: NetworkConfig
) : UserRemoteApi {

    companion object {
        private const val ADD_CARD_PATH = "api/v3/user/cards"
        private const val MESSAGES_PATH = "api/v3/messages"
    }

    override suspend fun addCard(request: AddCardRequestDataApi): Result<AddCardResponseDataApi> {
        // getClient and getHeaders run outside runCatching, so any exception they throw reaches
        // the caller instead of becoming a failed Result.
        val client: HttpClient = getClient()
        val requestHeaders = getHeaders()

        // Request and body-decoding errors are returned as Result.failure rather than thrown.
        return runCatching {
            val httpResponse = client.request(ADD_CARD_PATH) {
                method = HttpMethod.Post
                // The same headers are added to every request built here.
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody(request)
            }

            // Decoding throws if the response body does not match AddCardResponseDataApi, which
            // ends as a failed Result.
            httpResponse.body<AddCardResponseDataApi>()
        }
    }

    override suspend fun getMessages(offset: Int, limit: Int): Result<List<MessageApi>> {
        val client: HttpClient = getClient()
        val requestHeaders = getHeaders()
        // Sent as text, so offset 20 and limit 10 give "offset=20&limit=10".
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

            // The whole response body must decode as a list of MessageApi.
            httpResponse.body<List<MessageApi>>()
        }
    }
}
