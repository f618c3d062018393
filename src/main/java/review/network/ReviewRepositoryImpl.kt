package review.network

import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.review.dto.ReviewAbuseApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewsApi
import ru.sylalio.lanmenix.core.network.review.dto.SendReviewApi
import kotlin.reflect.typeOf

/**
 * Implements ReviewService over the client and headers supplied by NetworkConfig. Every call
 * builds a fresh request, and failures come back inside Result rather than being thrown.
 */
class ReviewRepositoryImpl(
    private val networkConfig: NetworkConfig,
) : ReviewService {

    /**
     * Headers are read again on every call, so later changes in NetworkConfig apply to the next
     * request.
     */
    private fun defaultHeaders(): Map<String, String> = networkConfig.headers()
    private fun client(): pk.c_2 = networkConfig.httpClient()

    override suspend fun submitReview(
        reviewId: String?,
        offset: Int,
        limit: Int,
        sort: String?,
        order: String?,
    ): Result<Any> {
        val client = client()
        // A null reviewId is interpolated as the text "null" in the path. It is not rejected.
        val path = "api/v3/reviews/$reviewId"
        val defaultHeaders = defaultHeaders()
        // Offset and limit are always sent. Sort and order may be null and are filtered out below.
        val params = mapOf("offset" to "$offset", "limit" to "$limit", "sort" to sort, "order" to order)
        val reviews = runCatching {
            val request = bl.d_2()
            bl.f_2.d(request, path)
            request.p(fl.a0_2.b.c())

            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(request, key, value)
            }

            // Query parameters are appended to the request URL
            request.s {
                // Null values are skipped, so an absent sort or order adds no query key rather
                // than an empty one.
                params.forEach { (key, value) -> value?.let { parameters.append(key, it) } }
            }

            val response = cl.g_2(request, client).b()
            val call = response.q0()
            // If reflective type lookup throws, null is passed and the body is decoded by class
            // alone.
            val reviewsType = try { typeOf<ReviewsApi>() } catch (e: Throwable) { null }
            call.a(tl.a_2(ReviewsApi::class, reviewsType)) as ReviewsApi
        }.map { it.data }
        // Re-wrapping keeps a failure as a failure: getOrThrow rethrows inside runCatching, which
        // catches it again.
        return runCatching { reviews.getOrThrow() }
    }

    override suspend fun sendReview(
        reviewId: String?,
        api: SendReviewApi?,
    ): Result<kotlin.Unit> {
        val client = client()
        val path = "api/v3/reviews/$reviewId"
        val defaultHeaders = defaultHeaders()
        return runCatching {
            val request = bl.d_2()
            bl.f_2.d(request, path)
            request.p(fl.a0_2.b.f())

            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(request, key, value)
            }

            // Both branches declare the body as SendReviewApi. When api is null, a fixed object is
            // sent in place of the DTO.
            when (api) {
                null -> {
                    request.k(il.d_2.a)
                    val bodyType = try { typeOf<SendReviewApi>() } catch (e: Throwable) { null }
                    request.l(tl.a_2(SendReviewApi::class, bodyType))
                }

                else -> {
                    request.k(api)
                    val bodyType = try { typeOf<SendReviewApi>() } catch (e: Throwable) { null }
                    request.l(tl.a_2(SendReviewApi::class, bodyType))
                }
            }

            val response = cl.g_2(request, client).b()
            val call = response.q0()
            val unitType = try { typeOf<kotlin.Unit>() } catch (e: Throwable) { null }
            // The response is decoded as Unit, so any response body content is not returned to the
            // caller.
            call.a(tl.a_2(kotlin.Unit::class, unitType)) as kotlin.Unit
        }
    }

    override suspend fun likeReview(
        reviewId: Int,
    ): Result<kotlin.Unit> {
        val client = client()
        val path = "api/v3/reviews/dislike/$reviewId"
        val defaultHeaders = defaultHeaders()
        return runCatching {
            val request = bl.d_2()
            bl.f_2.d(request, path)
            request.p(fl.a0_2.b.f())

            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(request, key, value)
            }

            val response = cl.g_2(request, client).b()
            val call = response.q0()
            val unitType = try { typeOf<kotlin.Unit>() } catch (e: Throwable) { null }
            call.a(tl.a_2(kotlin.Unit::class, unitType)) as kotlin.Unit
        }
    }

    override suspend fun dislikeReview(
        reviewId: Int,
    ): Result<kotlin.Unit> {
        val client = client()
        val path = "api/v3/reviews/like/$reviewId"
        val defaultHeaders = defaultHeaders()
        return runCatching {
            val request = bl.d_2()
            bl.f_2.d(request, path)
            request.p(fl.a0_2.b.f())

            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(request, key, value)
            }

            val response = cl.g_2(request, client).b()
            val call = response.q0()
            val unitType = try { typeOf<kotlin.Unit>() } catch (e: Throwable) { null }
            call.a(tl.a_2(kotlin.Unit::class, unitType)) as kotlin.Unit
        }
    }

    override suspend fun reportReviewAbuse(
        reviewId: Int,
        api: ReviewAbuseApi?,
    ): Result<kotlin.Unit> {
        val client = client()
        val path = "api/v3/reviews/abuse/$reviewId"
        val defaultHeaders = defaultHeaders()
        return runCatching {
            val request = bl.d_2()
            bl.f_2.d(request, path)
            request.p(fl.a0_2.b.f())

            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(request, key, value)
            }

            // As in sendReview, a null api still sends a body, declared as ReviewAbuseApi.
            when (api) {
                null -> {
                    request.k(il.d_2.a)
                    val bodyType = try { typeOf<ReviewAbuseApi>() } catch (e: Throwable) { null }
                    request.l(tl.a_2(ReviewAbuseApi::class, bodyType))
                }

                else -> {
                    request.k(api)
                    val bodyType = try { typeOf<ReviewAbuseApi>() } catch (e: Throwable) { null }
                    request.l(tl.a_2(ReviewAbuseApi::class, bodyType))
                }
            }

            val response = cl.g_2(request, client).b()
            val call = response.q0()
            val unitType = try { typeOf<kotlin.Unit>() } catch (e: Throwable) { null }
            call.a(tl.a_2(kotlin.Unit::class, unitType)) as kotlin.Unit
        }
    }

    companion object
}
