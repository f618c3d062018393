package app.user.remote

import app.network.NetworkConfig
import bl.f_2
import bl.l_2
import http.response.g_2
import fl.a0_2
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.removing.RemovingAccountReasonsApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi
import kotlin.reflect.typeOf

/**
 * Each call wraps the request and body decoding in a Result, so network and decoding errors come
 * back as a failure, not as a throw.
 */
internal class UserRemoteDataSource(
    private val client: NetworkConfig
): UserRemoteApi {

    override suspend fun logout(): Result<Unit> {
        // The client and headers are fetched before runCatching, so an exception from either
        // throws to the caller instead of becoming a failed Result.
        val httpClient = getClient()
        val headers = getHeaders()
        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, REQUEST_DEAUTH_URL)
            builder.p(a0_2.b.f())

            headers.forEach { l_2.b(builder, it.key, it.value) }

            val response = g_2(builder, httpClient).b()
            val call = response.q0()
            // The reflected type is optional; without it only the class describes the body
            val bodyType = try { typeOf<Unit>() } catch (e: Throwable) { null }
            call.a(tl.a_2(Unit::class, bodyType)) as Unit
        }
    }

    override suspend fun syncOAuthUser(api: SyncUserRequestApi?): Result<UserApi> {
        val httpClient = getClient()
        val headers = getHeaders()
        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, REQUEST_SYNC_OAUTH_URL)
            builder.p(a0_2.b.f())

            headers.forEach { l_2.b(builder, it.key, it.value) }

            // With no sync payload, a fixed body object is sent in its place rather than no body.
            if (api == null) {
                builder.k(il.d_2.a)
            } else {
                builder.k(api)
            }
            // The request body type is declared as SyncUserRequestApi in both branches, the same
            // way the response type is declared below.
            val requestType = try { typeOf<SyncUserRequestApi>() } catch (e: Throwable) { null }
            builder.l(tl.a_2(SyncUserRequestApi::class, requestType))

            val response = g_2(builder, httpClient).b()
            val call = response.q0()
            val bodyType = try { typeOf<UserApi>() } catch (e: Throwable) { null }
            call.a(tl.a_2(UserApi::class, bodyType)) as UserApi
        }
    }

    /**
     * Same flow as logout, but with a different builder.p argument and a RemovingAccountReasonsApi
     * body.
     */
    override suspend fun fetchRemovingAccountReasons(): Result<RemovingAccountReasonsApi> {
        val httpClient = getClient()
        val headers = getHeaders()
        return runCatching {
            val builder = bl.d_2()
            f_2.d(builder, REQUEST_GET_REASONS_URL)
            builder.p(a0_2.b.c())

            headers.forEach { l_2.b(builder, it.key, it.value) }

            val response = g_2(builder, httpClient).b()
            val call = response.q0()
            val bodyType = try { typeOf<RemovingAccountReasonsApi>() } catch (e: Throwable) { null }
            call.a(tl.a_2(RemovingAccountReasonsApi::class, bodyType)) as RemovingAccountReasonsApi
        }
    }

    companion object {
        /**
         * These paths are relative, with no leading slash.
         */
        private const val REQUEST_DEAUTH_URL = "api/v3/user/deauth"
        private const val REQUEST_SYNC_OAUTH_URL = "api/v3/user/oauth/sync"
        private const val REQUEST_GET_REASONS_URL = "api/v3/user/delete_reasons"
    }

}
