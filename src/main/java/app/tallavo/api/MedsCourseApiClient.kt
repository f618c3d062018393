/*
 * Implements the medication course service over HTTP. Each public method picks a relative path, a
 * verb helper and, optionally, a body or query parameters, and returns a Result holding the
 * decoded response. The get, post and put helpers only fix the HTTP method and hand off to
 * execute. Execute reads the client and headers from NetworkConfig for every request, applies
 * them, runs the caller's block last and decodes the body into the reified type.
 */
package app.tallavo.api

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseListDataApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseSingleDataApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsCourseApi
import ru.sylalio.lanmenix.core.network.dto.tallavo.MedsCourseRequestApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakeDto
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingFrequencyApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingScheduleApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsUnitsApi

class MedsCourseApiClient(
    private val networkConfig: NetworkConfig
) : MedsCourseService {
    /**
     * A getter, not a stored value, so the map is fetched from networkConfig on each read rather
     * than cached here.
     */
    private val headers: Map<String, String>
        get() = networkConfig.headers()

    /**
     * Also a getter, so each read calls networkConfig.httpClient() again.
     */
    private val httpClient: HttpClient
        get() = networkConfig.httpClient()

    override suspend fun createCourse(
        medsCourse: MedsCourseRequestApi
    ): Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>> {
        // Create and update use the v1.1 paths, while get, take, finish, schedule and the drug
        // lookup use paths without that segment.
        return post(
            httpUrl = "api/v3/prinetia/v1.1/course",
            requestBlock = {
                setBody(medsCourse)
            }
        )
    }

    override suspend fun getCourse(
        id: Long
    ): Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>> {
        return get(
            httpUrl = "api/v3/prinetia/course/$id"
        )
    }

    override suspend fun updateCourse(
        id: Long,
        medsCourse: MedsCourseRequestApi
    ): Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>> {
        return put(
            httpUrl = "api/v3/prinetia/v1.1/course/$id",
            requestBlock = {
                setBody(medsCourse)
            }
        )
    }

    override suspend fun recordTake(
        medsTake: MedsTakeDto
    ): Result<BaseSingleDataApi<MedsTakingFrequencyApi, BaseErrorApi>> {
        // Recording a take uses PUT, and its response decodes as MedsTakingFrequencyApi rather
        // than as a course.
        return put(
            httpUrl = "api/v3/prinetia/course/take",
            requestBlock = {
                setBody(medsTake)
            }
        )
    }

    override suspend fun finishCourse(
        id: Long
    ): Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>> {
        // No requestBlock is passed, so the default empty block applies and the POST sends only
        // the configured headers.
        return post(
            httpUrl = "api/v3/prinetia/course/$id/finish"
        )
    }

    override suspend fun getSchedule(
        from: Long,
        to: Long
    ): Result<BaseListDataApi<MedsTakingScheduleApi, BaseErrorApi>> {
        // Both bounds are sent as decimal strings. For example, from = 0 and to = 86400 yield
        // ?from=0&to=86400.
        val query = mapOf(
            "from" to from.toString(),
            "to" to to.toString()
        )
        return get(
            httpUrl = "api/v3/prinetia/course/schedule",
            requestBlock = {
                url {
                    // This runs inside url { } after execute has already set url(httpUrl), so the
                    // parameters are appended to the path above.
                    query.forEach { (key, value) -> parameters.append(key, value) }
                }
            }
        )
    }

    override suspend fun getDrugUnits(
        name: String
    ): Result<MedsUnitsApi> {
        val query = mapOf(
            "name" to name
        )
        return get(
            httpUrl = "api/v3/prinetia/parser/drug",
            requestBlock = {
                url {
                    query.forEach { (key, value) -> parameters.append(key, value) }
                }
            }
        )
    }

    /**
     * The helper is inline with a reified type so the concrete Type reaches body<Type>() in
     * execute.
     */
    private suspend inline fun <reified Type> get(
        httpUrl: String,
        requestBlock: HttpRequestBuilder.() -> Unit = {},
    ): Result<Type> {
        return execute(httpUrl = httpUrl, httpMethod = HttpMethod.Get, requestBlock = requestBlock)
    }

    private suspend inline fun <reified Type> post(
        httpUrl: String,
        requestBlock: HttpRequestBuilder.() -> Unit = {},
    ): Result<Type> {
        return execute(httpUrl = httpUrl, httpMethod = HttpMethod.Post, requestBlock = requestBlock)
    }

    private suspend inline fun <reified Type> put(
        httpUrl: String,
        requestBlock: HttpRequestBuilder.() -> Unit = {},
    ): Result<Type> {
        return execute(httpUrl = httpUrl, httpMethod = HttpMethod.Put, requestBlock = requestBlock)
    }

    // Sends the request with the configured headers; any failure ends up in the returned Result.
    private suspend inline fun <reified Type> execute(
        httpUrl: String,
        httpMethod: HttpMethod,
        requestBlock: HttpRequestBuilder.() -> Unit,
    ): Result<Type> {
        // Each getter is read once, so one request uses a single client and a single header map.
        val client = httpClient
        val requiredHeaders = headers
        return runCatching {
            client.request {
                url(httpUrl)
                method = httpMethod
                requiredHeaders.forEach {
                    header(it.key, it.value)
                }
                // The caller's block runs after the URL, method and headers are set, so its body
                // or query settings are applied last.
                requestBlock()
            }.body<Type>()
        }
    }

    companion object
}
