/*
 * Checks how AutoLogoutConfig responds to 401 answers. It is applied to a Ktor OkHttp client that
 * talks to a stub server, with an in-memory SessionApi holding the tokens. In the first test, the
 * user call is refused with the old access token, the config refreshes the tokens and retries, and
 * the new tokens end up in the session. In the second test, the refresh is refused too, and the
 * test expects the call to fail within ten seconds with exactly one logout. Koin is started inside
 * each test and stopped afterwards.
 */
package app.auth.autologout

import android.app.Application
import app.network.NetworkConfig
import app.pelsara.UserRepository
import app.user.model.User
import app.user.model.UserTokens
import app.user.remote.UserRemoteApi
import app.user.remote.UserRemoteDataSource
import androidx.test.core.app.ApplicationProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.utils.network.interceptor.NetworkExceptionInterceptor
import session.OfferRepoRecord
import session.state.SessionApi
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer
import usersettings.UserSettingsManager

@RunWith(RobolectricTestRunner::class)
class AutoLogoutConfigTest {
    /**
     * Keeps the tokens in a public var so the test can read what the refresh stored.
     * isSessionReady is true while tokens is not null, and setSession replaces the tokens.
     */
    private class Session(var tokens: UserTokens?) : SessionApi {
        override fun isSessionReady() = tokens != null
        override fun getUserId(): String? = null
        override fun getRegion(): String? = null
        override fun getSessionKey(): String? = null
        override fun getSettingsKey(): String? = null
        override fun getSessionOrDefault() = tokens ?: UserTokens()
        override fun setSession(tokens: UserTokens?) { this.tokens = tokens }
        override fun getSettings() = User()
        override fun getSettingsValue(): User? = null
        override fun getSessionValue() = tokens
        override fun setSettings(user: User?) {}
    }

    /** The user endpoint answers 401 to any but the refreshed access token; the refresh endpoint hands out a2/r2. */
    private class AuthEndpoints : StubEndpoints {
        /**
         * Regex("api/v3/user") also matches the refresh path, so the refresh route is listed ahead
         * of the user route. The user route accepts only "Bearer a2".
         */
        override fun routes() = listOf(
            StubRoute("GET", Regex("api/v3/user/auth-token-refresh")) { _, _ ->
                StubResponse(200, """{"access_token":"a2","refresh_token":"r2","exp":5}""")
            },
            StubRoute("GET", Regex("api/v3/user")) { r, _ ->
                if (r.headers["authorization"] == "Bearer a2") StubResponse(200, """{"id":"7"}""")
                else StubResponse(401, "{}")
            },
        )
    }

    /** Both the user endpoint and the refresh endpoint answer 401 (the refresh token is no longer valid). */
    private class RefreshRejectedEndpoints : StubEndpoints {
        /**
         * Both routes answer 401, with the refresh route again listed first.
         */
        override fun routes() = listOf(
            StubRoute("GET", Regex("api/v3/user/auth-token-refresh")) { _, _ -> StubResponse(401, "{}") },
            StubRoute("GET", Regex("api/v3/user")) { _, _ -> StubResponse(401, "{}") },
        )
    }

    @After
    fun tearDown() {
        // Both tests start the global Koin, so it is stopped after each one.
        stopKoin()
    }

    @Test
    fun unauthorizedAnswerRefreshesTheTokensAndRetries() = runBlocking {
        StubServer(AuthEndpoints()).start().use { server ->
            val session = Session(UserTokens("a1", "r1", 1, "u1", "c1"))
            val settings = UserSettingsManager(session, object : OfferRepoRecord { override val isSyncEnabled = false })
            val context = ApplicationProvider.getApplicationContext<Application>()
            val client = HttpClient(OkHttp) {
                // With expectSuccess off, Ktor returns 401 answers as responses instead of
                // throwing, so the auto-logout config gets to handle them.
                expectSuccess = false
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                defaultRequest { url(server.baseUrl) }
                engine { addInterceptor(NetworkExceptionInterceptor(context)) }
                // Applied last, after the JSON, base URL and interceptor settings are in place.
                AutoLogoutConfig(settings).applyConfig(this)
            }
            val config = object : NetworkConfig {
                override fun headers() = mapOf("user-token" to "u1")
                override fun httpClient() = client
                override fun createOkHttpClient() = OkHttpClient()
            }
            val api = UserRemoteDataSource(config)
            // Only UserRemoteApi is bound here; the logout test also binds a UserRepository and a
            // Logger.
            startKoin { modules(module { single<UserRemoteApi> { api } }) }

            // The first request with a1 gets 401, the refresh returns a2/r2, and the retry with
            // "Bearer a2" gets the user with id "7".
            assertEquals("7", api.getUser().getOrThrow().id)
            // The refresh replaces the access token, refresh token and exp (a2, r2, 5), while u1
            // and c1 are kept.
            assertEquals(UserTokens("a2", "r2", 5, "u1", "c1"), session.tokens)
        }
    }

    @Test
    fun aRejectedRefreshEndsTheCallAndLogsOut() = runBlocking {
        StubServer(RefreshRejectedEndpoints()).start().use { server ->
            val session = Session(UserTokens("a1", "r1", 1, "u1", "c1"))
            val settings = UserSettingsManager(session, object : OfferRepoRecord { override val isSyncEnabled = false })
            val context = ApplicationProvider.getApplicationContext<Application>()
            val client = HttpClient(OkHttp) {
                expectSuccess = false
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                defaultRequest { url(server.baseUrl) }
                engine { addInterceptor(NetworkExceptionInterceptor(context)) }
                AutoLogoutConfig(settings).applyConfig(this)
            }
            val config = object : NetworkConfig {
                override fun headers() = mapOf("user-token" to "u1")
                override fun httpClient() = client
                override fun createOkHttpClient() = OkHttpClient()
            }
            val api = UserRemoteDataSource(config)
            var logouts = 0
            // Counts each call whose name starts with "logout" and answers null to anything else.
            val users = fake<UserRepository> { m, _ -> if (m.name.substringBefore("-") == "logout") Unit.also { logouts++ } else null }
            startKoin { modules(module { single<UserRemoteApi> { api }; single { users }; single<logging.Logger> { fake() } }) }

            // The refresh's own 401 must not start another refresh: the call fails and the user is logged out.
            val result = withTimeoutOrNull(10_000) { api.getUser() }
            // withTimeoutOrNull returns null when the ten seconds run out, so a call that kept
            // refreshing or hung fails here instead of blocking the test.
            assertNotNull("the call never finished", result)
            assertTrue(result!!.isFailure)
            // Exactly one logout for the one failed call.
            assertEquals(1, logouts)
        }
    }
}
