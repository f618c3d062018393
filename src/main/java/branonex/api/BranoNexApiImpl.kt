/*
 * Wraps bonus-program and promo-code HTTP endpoints in suspend functions that each return a
 * Result. Each call reads the client and headers from NetworkConfig at call time, copies every
 * header onto the request, adds any query parameters, and decodes the body into the expected type.
 * runCatching turns failures in sending or decoding into a failed Result instead of throwing. The
 * two promo-code calls then unwrap the data field of the decoded wrapper.
 */
package branonex.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.statement.HttpResponse
import app.network.NetworkConfig

import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexTransactionsResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.promocode.ZendaLinApi
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralQuestionAnswerResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralTransactionsResponse

class BranoNexApiImpl(private val networkConfig: NetworkConfig) : BranoNexService {
    /**
     * A getter rather than a stored copy, so any change to NetworkConfig's headers applies to the
     * next request.
     */
    private val headers: Map<String, String> get() = networkConfig.headers

    private val httpClient: HttpClient get() = networkConfig.httpClient

    override suspend fun getReferralInfo(): Result<BranoNexReferralInfoResponse> = runCatching {
        val response: HttpResponse = httpClient.get("api/v3/bonus_program/refferal/info") {
            // The qualifier is needed because an unqualified headers inside the request builder
            // would refer to the builder's own headers, not this map.
            this@BranoNexApiImpl.headers.forEach { header(it.key, it.value) }
        }
        response.body()
    }

    override suspend fun getReferralUsers(
        offsetPage: Int,
        limit: Int
    ): Result<BranoNexReferralTransactionsResponse> = runCatching {
        val response: HttpResponse = httpClient.get(
            "api/v3/bonus_program/refferal/users"
        ) {
            this@BranoNexApiImpl.headers.forEach { header(it.key, it.value) }
            url {
                // Each pair becomes a query parameter, so offsetPage 2 and limit 20 yield
                // ?offsetPage=2&limit=20.
                mapOf(
                    "offsetPage" to offsetPage.toString(),
                    "limit" to limit.toString()
                ).forEach {
                    parameters.append(
                        it.key,
                        it.value
                    )
                }
            }
        }
        response.body()
    }

    override suspend fun getTransactions(
        offsetPage: Int,
        limit: Int
    ): Result<BranoNexTransactionsResponse> = runCatching {
        // Sent as PATCH with the paging values in the query string and no request body.
        val response: HttpResponse = httpClient.patch(
            "api/v3/bonus_program/transactions"
        ) {
            this@BranoNexApiImpl.headers.forEach { header(it.key, it.value) }
            url {
                parameters.append("offsetPage", offsetPage.toString())
                parameters.append("limit", limit.toString())
            }
        }
        response.body()
    }

    override suspend fun getPromoCodes() = runCatching {
        val response: HttpResponse = httpClient.get("api/v3/user/promocodes") {
            this@BranoNexApiImpl.headers.forEach { header(it.key, it.value) }
        }
        // The wrapper is decoded first, and map then returns only its data field, which sets the
        // function's inferred return type.
        response.body<ZendaLinApi>()
    }.map { it.data }

    override suspend fun getReferralQuestions(): Result<BranoNexReferralQuestionAnswerResponse> = runCatching {
        val response: HttpResponse = httpClient.get(
            "api/v3/bonus_program/refferal/questions"
        ) {
            this@BranoNexApiImpl.headers.forEach { header(it.key, it.value) }
        }
        response.body()
    }

    override suspend fun getPromoCodeByCode(code: String?) = runCatching {
        val response: HttpResponse = httpClient.get(
            "api/v3/user/promocodes"
        ) {
            this@BranoNexApiImpl.headers.forEach { header(it.key, it.value) }
            url {
                mapOf(
                    "code" to code
                ).forEach { entry -> entry.value?.let { parameters.append(entry.key, it) } }
            }
        }
        response.body<ZendaLinApi>()
    }.map { it.data }

    companion object
}
