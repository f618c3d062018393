/*
 * Exposes the review endpoints under api/v3/reviews as a ReviewService, using the Ktor client and
 * default headers that NetworkConfig supplies on each call. Every method applies those headers,
 * sends the request inside runCatching and turns any thrown exception into a failed Result. The
 * GET decodes a ReviewsApi and returns its data list, while the POSTs ignore the response. Like,
 * dislike and abuse go through the private post helper, and sendReview builds its POST inline.
 */
package review.network

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import ru.sylalio.lanmenix.core.network.dto.SendReviewApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewAbuseApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewsApi

class ReviewRepositoryImpl(
    private val networkConfig: NetworkConfig,
) : ReviewService {

    /**
     * Both helpers run at the start of every request, so the client and headers reflect
     * NetworkConfig at call time, not at construction.
     */
    private fun defaultHeaders(): Map<String, String> = networkConfig.headers()
    private fun client(): HttpClient = networkConfig.httpClient()

    private fun HttpRequestBuilder.headers(defaultHeaders: Map<String, String>) =
        defaultHeaders.forEach { (key, value) -> header(key, value) }

    override suspend fun submitReview(
        reviewId: String?,
        offset: Int,
        limit: Int,
        sort: String?,
        order: String?,
    ): Result<List<ReviewApi>> {
        val client = client()
        val path = "api/v3/reviews/$reviewId"
        val defaultHeaders = defaultHeaders()
        // Offset and limit are always sent, but a null sort or order is skipped below: offset 0,
        // limit 20, sort "date" and order null give offset=0&limit=20&sort=date.
        val params = mapOf("offset" to "$offset", "limit" to "$limit", "sort" to sort, "order" to order)
        return runCatching {
            client.request(path) {
                method = HttpMethod.Get
                headers(defaultHeaders)
                // Query parameters are appended to the request URL
                url {
                    params.forEach { (key, value) -> value?.let { parameters.append(key, it) } }
                }
            }.body<ReviewsApi>().data
        }
    }

    override suspend fun sendReview(
        reviewId: String?,
        api: SendReviewApi?,
    ): Result<Unit> {
        val client = client()
        val path = "api/v3/reviews/$reviewId"
        val defaultHeaders = defaultHeaders()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                headers(defaultHeaders)
                // When api is null, the request goes without a body.
                api?.let {
                    contentType(ContentType.Application.Json)
                    setBody(it)
                }
            }
            // Any response body content is not returned to the caller.
            Unit
        }
    }

    override suspend fun likeReview(
        reviewId: Int,
    ): Result<Unit> = post<Unit>("api/v3/reviews/like/$reviewId", null)

    override suspend fun dislikeReview(
        reviewId: Int,
    ): Result<Unit> = post<Unit>("api/v3/reviews/dislike/$reviewId", null)

    override suspend fun reportReviewAbuse(
        reviewId: Int,
        api: ReviewAbuseApi?,
    ): Result<Unit> = post("api/v3/reviews/abuse/$reviewId", api ?: ReviewAbuseApi(text = ""))

    /** A POST with the default headers and an optional JSON body; the response body is not read. */
    private suspend inline fun <reified B : Any> post(path: String, body: B?): Result<Unit> {
        val client = client()
        val defaultHeaders = defaultHeaders()
        return runCatching {
            client.request(path) {
                method = HttpMethod.Post
                headers(defaultHeaders)
                if (body != null) {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            }
            Unit
        }
    }

    companion object
}
