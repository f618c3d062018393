/*
 * Implements ElkRepository over OkHttp. It builds GET and POST requests with RequestHelper,
 * enqueues them through FirebasePerfOkHttpClient and suspends until a callback resumes the
 * coroutine. Every request shares one pattern: a status ref starting at -1 and a response ref are
 * handed to a callback. An IOException while creating or enqueueing the call resumes with a
 * NetworkException value. URLs start from TitleProvider.getTitle(), and ELK POST headers come from
 * UiRamStorage's partner property flow.
 */
package org.koin.generated.DefaultKy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Response

class PartnerApiClient(
    private val commonConnector: OkConnectorHolder,
    private val generalRamStorage: GeneralRamStorage,
    private val uiRamStorage: UiRamStorage
) : ElkRepository {

    override suspend fun fetchGet(
        partnerId: String,
        pageType: String?,
        deviceType: String
    ): Any? {
        // A non-null pageType is requested as the full URL and partnerId and deviceType are
        // ignored; otherwise the URL is built from the stored partner id plus both arguments.
        val url = pageType ?: buildElkUrl(partnerId, deviceType)
        return fetchGet(url)
    }

    override suspend fun postElkEventWithToken(
        token: String?,
        userId: String?,
        authToken: String?,
        isAuthorized: String
    ): Any? {
        return postWithHeaders(token, userId, authToken, isAuthorized)
    }

    /**
     * Sends a FeedbackRequest of id and experimentType as a POST to the feedback URL; the value
     * ParsedResponseCallback resumes with is discarded.
     */
    override suspend fun postFeedback(id: String, experimentType: String) {
        val feedbackUrl = buildFeedbackUrl()
        val request = FeedbackRequest(id, experimentType)
        val connector = commonConnector.okConnector
        val body = request
        val httpRequest = Request.Builder().apply {
            RequestHelper.setMethod(this, HttpMethod.POST, body)
            RequestHelper.addDefaultHeaders(this)
            this.url(feedbackUrl)
        }.build()
        // The caught IOException resumes with a NetworkException as a normal value, so
        // postFeedback returns normally rather than throwing.
        suspendCoroutine<Any?> { continuation ->
            val statusCodeRef = Ref.IntRef()
            // -1 marks that no HTTP status has been recorded; if nothing has written the ref when
            // an IOException occurs, the NetworkException carries -1.
            statusCodeRef.element = -1
            val responseRef = Ref.ObjectRef<Response?>()
            try {
                // The provider is cast to OkHttpClientHolder; any other type fails with
                // ClassCastException, which the IOException handler does not catch.
                val call = (connector.okHttpClientProvider as OkHttpClientHolder).clientA.newCall(httpRequest)
                FirebasePerfOkHttpClient.enqueue(
                    call,
                    ParsedResponseCallback(
                        continuation,
                        statusCodeRef,
                        responseRef
                    )
                )
            } catch (e: IOException) {
                val networkStatusCode = statusCodeRef.element
                val msg = e.message ?: "Error message was empty"
                continuation.resumeWith(Result.success(
                    NetworkException(
                        msg,
                        networkStatusCode,
                        null
                    )
                ))
            } finally {
                // OkHttp's enqueue returns without waiting for the response, so this finally block
                // closes a body only if the ref was already set at that point.
                responseRef.element?.body?.close()
            }
        }
    }

    /**
     * Failures reach the caller as a returned NetworkException value, not as an exception.
     */
    private suspend fun fetchGet(pageType: String?): Any? {
        val connector = commonConnector.okConnector
        // A null pageType falls back to the URL SidUrlConfig.buildUrl produces from an empty
        // string.
        val requestUrl = pageType ?: SidUrlConfig.buildUrl("")
        return suspendCoroutine { continuation ->
            val statusCodeRef = Ref.IntRef()
            statusCodeRef.element = -1
            val responseRef = Ref.ObjectRef<Response?>()
            try {
                val call = (connector.okHttpClientProvider as OkHttpClientHolder).clientA.newCall(
                    Request.Builder().apply {
                        RequestHelper.setMethod(this, HttpMethod.GET, null)
                        RequestHelper.addDefaultHeaders(this)
                        this.url(requestUrl)
                    }.build()
                )
                FirebasePerfOkHttpClient.enqueue(
                    call,
                    ResponseCallback(
                        continuation,
                        statusCodeRef,
                        responseRef
                    )
                )
            } catch (e: IOException) {
                val networkStatusCode = statusCodeRef.element
                val msg = e.message ?: "Error message was empty"
                continuation.resumeWith(Result.success(
                    NetworkException(
                        msg,
                        networkStatusCode,
                        null
                    )
                ))
            } finally {
                responseRef.element?.body?.close()
            }
        }
    }

    private fun buildElkUrl(partnerId: String, deviceType: String): String {
        val baseUrl = TitleProvider.getTitle()
        val storedPartnerId = generalRamStorage.getPartnerId()
        // For title T and stored partner id P the result is T/external_partners/elk/P, then
        // prefixUnderscore of partnerId, then of deviceType, then .json.
        return "$baseUrl/external_partners/elk/${storedPartnerId}${
            prefixUnderscore(partnerId)
        }${prefixUnderscore(deviceType)}.json"
    }

    private fun buildFeedbackUrl(): String {
        // Example: a title of T gives T/offers-feedback/.
        return TitleProvider.getTitle() + "/offers-feedback/"
    }

    private suspend fun postWithHeaders(
        url: String?,
        token: String?,
        userId: String?,
        isAuthorized: String
    ): Any? {
        val connector = commonConnector.okConnector
        val body = ElkEventRequest(token, userId)
        val request = Request.Builder().apply {
            RequestHelper.setMethod(this, HttpMethod.POST, body)
            RequestHelper.addAuthHeader(this, isAuthorized)
            (uiRamStorage.partnerPropertyFlow.value.preferences.network?.headersELK ?: emptyMap()).forEach { (key, value) ->
                this.addHeader(
                    key,
                    value
                )
            }
            this.url(url ?: "")
        }.build()
        // Unlike postFeedback, this returns whatever value ParsingCallback or the IOException
        // handler resumes with.
        return suspendCoroutine { continuation ->
            val statusCodeRef = Ref.IntRef()
            statusCodeRef.element = -1
            val responseRef = Ref.ObjectRef<Response?>()
            try {
                val call = (connector.okHttpClientProvider as OkHttpClientHolder).clientA.newCall(request)
                FirebasePerfOkHttpClient.enqueue(
                    call,
                    ParsingCallback(
                        continuation,
                        statusCodeRef,
                        responseRef
                    )
                )
            } catch (e: IOException) {
                val networkStatusCode = statusCodeRef.element
                val msg = e.message ?: "Error message was empty"
                continuation.resumeWith(Result.success(
                    NetworkException(
                        msg,
                        networkStatusCode,
                        null
                    )
                ))
            } finally {
                responseRef.element?.body?.close()
            }
        }
    }
}
