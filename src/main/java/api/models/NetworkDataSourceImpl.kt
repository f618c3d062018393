package api.models

import aq.d1_2
import aq.i_2
import bl.f_2
import http.response.g_2
import app.network.NetworkConfig
import fl.a0_2
import kotlin.reflect.typeOf
import ru.sylalio.lanmenix.core.network.common.dto.AppLinkApi
import ru.sylalio.lanmenix.core.network.common.dto.UrlInfoApi
import ru.sylalio.lanmenix.core.network.common.dto.push.UuIdApi
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams

/**
 * Every call adds all of networkConfig.headers to its request, and getHeaders exposes the same
 * map.
 */
public class NetworkDataSourceImpl(
    private val networkConfig: NetworkConfig,
) : AppInfoProvider {

    override fun getHeaders(): Map<String, String> =
        networkConfig.headers

    private fun getDefaultHeaders(): Map<String, String> =
        networkConfig.headers

    private fun getHttpClient(): pk.c_2 =
        networkConfig.httpClient

    /**
     * Unlike the other calls, this one switches context through i_2.g(d1_2.b()) before building
     * the request, and its body is the flag itself, sent as a Boolean.
     */
    override suspend fun sendRequestWithFlag(
        flag: Boolean,
        url: String,
    ): Result<Unit> =
        i_2.g(d1_2.b()) {
            val httpClient = getHttpClient()
            val defaultHeaders = getDefaultHeaders()
            // runCatching turns any failure while building, sending or reading the response into a
            // failed Result, so callers never see the exception thrown.
            runCatching {
                val builder = bl.d_2()
                f_2.d(builder, url)
                builder.p(a0_2.b.b())
                defaultHeaders.forEach { (key, value) ->
                    bl.l_2.b(builder, key, value)
                }
                builder.k(flag)
                builder.l(tl.a_2(Boolean::class, try { typeOf<Boolean>() } catch (e: Throwable) { null }))
                val response = g_2(builder, httpClient).b()
                // The response body is read as Unit, so only success or failure reaches the caller
                // and any payload is dropped.
                response.q0().a(tl.a_2(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
            }
        }

    override suspend fun putPushById(
        id: String,
        jsonBody: UuIdApi?,
    ): Result<Unit> {
        val httpClient = getHttpClient()

        val url = "api/v3/push/$id"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, url)
            // putPushById and deletePushById share the same "api/v3/push/$id" path and differ only
            // in the method picked from a0_2.b.
            builder.p(a0_2.b.f())
            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(builder, key, value)
            }
            // a missing body is sent as the empty body object, still typed as UuIdApi
            builder.k(jsonBody ?: il.d_2.a)
            // the KType is left out where it cannot be resolved
            builder.l(tl.a_2(UuIdApi::class, try { typeOf<UuIdApi>() } catch (e: Throwable) { null }))
            val response = g_2(builder, httpClient).b()
            response.q0().a(tl.a_2(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
        }
    }

    override suspend fun postPush(): Result<Unit> {
        val httpClient = getHttpClient()

        val url = "api/v3/push"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, url)
            builder.p(a0_2.b.c())
            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(builder, key, value)
            }
            val response = g_2(builder, httpClient).b()
            response.q0().a(tl.a_2(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
        }
    }

    override suspend fun deletePushById(
        id: String,
        jsonBody: UuIdApi?,
    ): Result<Unit> {
        val httpClient = getHttpClient()

        // The id goes into the path as given, with no encoding, so it must already be valid as a
        // single path segment.
        val url = "api/v3/push/$id"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, url)
            builder.p(a0_2.b.g())
            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(builder, key, value)
            }
            // A null body is replaced by il.d_2.a, so a request body is always set for this call.
            builder.k(jsonBody ?: il.d_2.a)
            builder.l(tl.a_2(UuIdApi::class, try { typeOf<UuIdApi>() } catch (e: Throwable) { null }))
            val response = g_2(builder, httpClient).b()
            response.q0().a(tl.a_2(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
        }
    }

    override suspend fun fetchFeatures(
        jsonBody: ReserveRemoteConfigDataParams?,
    ): Result<ReserveFirebaseConfigApi> {
        val httpClient = getHttpClient()

        // fetchFeatures sends ReserveRemoteConfigDataParams but casts the reply to
        // ReserveFirebaseConfigApi, so the request and response types are declared apart.
        val url = "api/v3/handbook/features"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, url)
            builder.p(a0_2.b.f())
            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(builder, key, value)
            }
            builder.k(jsonBody ?: il.d_2.a)
            builder.l(
                tl.a_2(
                    ReserveRemoteConfigDataParams::class,
                    try { typeOf<ReserveRemoteConfigDataParams>() } catch (e: Throwable) { null },
                ),
            )
            val response = g_2(builder, httpClient).b()
            response.q0().a(
                tl.a_2(
                    ReserveFirebaseConfigApi::class,
                    try { typeOf<ReserveFirebaseConfigApi>() } catch (e: Throwable) { null },
                ),
            ) as ReserveFirebaseConfigApi
        }
    }

    override suspend fun fetchAppLink(
        jsonBody: String,
    ): Result<AppLinkApi> {
        val httpClient = getHttpClient()

        val url = "api/v3/urlinfo"
        val defaultHeaders = getDefaultHeaders()
        // The raw string is wrapped in UrlInfoApi before the request, so callers pass a plain
        // value and not the DTO.
        val body = UrlInfoApi(jsonBody)

        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, url)
            builder.p(a0_2.b.f())
            defaultHeaders.forEach { (key, value) ->
                bl.l_2.b(builder, key, value)
            }
            builder.k(body)
            builder.l(tl.a_2(UrlInfoApi::class, try { typeOf<UrlInfoApi>() } catch (e: Throwable) { null }))
            val response = g_2(builder, httpClient).b()
            response.q0().a(tl.a_2(AppLinkApi::class, try { typeOf<AppLinkApi>() } catch (e: Throwable) { null })) as AppLinkApi
        }
    }

    public companion object {
    }
}
