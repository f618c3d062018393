/*
 * Starts Koin with the common-network and push-repository startup modules over a stub server with
 * two push routes. AppTokenRepository is then driven through a uuid, a re-registration and a
 * second uuid. Requests leave on other threads, so the server records each call in a synchronized
 * list and the test polls that list. The scope and the named dispatcher are Unconfined, so work
 * started through them begins on the calling thread. The asserts check the exact order of the
 * server calls, and that the last uuid is kept even though it is not sent.
 */
package app.push

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import di.PushSettingsSource
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import logging.Logger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.push.initializer.RepoPushStartupModule
import ru.sylalio.lanmenix.core.network.common.initializer.CommonNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import session.SessionSettingsProvider
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer

/** The push token rules of AppTokenRepository as RepoPushStartupModule binds it, over the app-common API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppTokenRepositoryTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aUuidGoesOutWithTheTokenUnlessARegistrationIsPending() {
        // Handlers run on the server's threads while the test reads this list, so it is
        // synchronized.
        val calls = Collections.synchronizedList(mutableListOf<String>())
        // The PUT route records the token taken from the path together with the request body. The
        // POST route records only that a registration happened.
        val push = object : StubEndpoints {
            override fun routes() = listOf(
                StubRoute("PUT", Regex("api/v3/push/(.+)")) { request, match -> calls += "put ${match.groupValues[1]} ${request.body}"; StubResponse(200, "") },
                StubRoute("POST", Regex("api/v3/push")) { _, _ -> calls += "register"; StubResponse(200, "") },
            )
        }
        StubServer(push).start().use { server ->
            val app = ApplicationProvider.getApplicationContext<Application>()
            val prefs = app.getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) }
            prefs.appToken = "t1" // a token is stored, so no push SDK is asked for one
            val tokens = startKoin {
                androidContext(app)
                modules(module {
                    single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
                    single<PreferencesClient> { prefs }
                    single<CoroutineScope> { CoroutineScope(Dispatchers.Unconfined) }
                    // Dispatchers.Unconfined is bound under the PushSettingsSource name.
                    single<CoroutineDispatcher>(named<PushSettingsSource>()) { Dispatchers.Unconfined }
                    single<UserRepository> { fake() }; single<Logger> { fake() }; single<SessionSettingsProvider> { fake() }
                }, CommonNetworkStartupModule().module.value, RepoPushStartupModule().module.value)
            }.koin.get<AppTokenRepository>()
            // Polls up to 300 × 10 ms = 3 s until at least n calls are recorded. On timeout it
            // just returns, and the final assert shows what did arrive.
            fun awaitCalls(n: Int) = repeat(300) { if (calls.size < n) Thread.sleep(10) }

            tokens.onUuidReceived("u1") // no registration yet: the uuid goes out with the token
            awaitCalls(1)
            tokens.refreshTokenIfNeeded() // the last state is old: the device registers again
            awaitCalls(2)
            tokens.onUuidReceived("u2") // that registration is pending: the uuid is only kept
            // A fixed 200 ms leaves time for any call made for u2 to reach the list before the
            // assert.
            Thread.sleep(200)

            // Expects exactly two calls in order: a PUT for token t1 with body
            // {"device_uuid":"u1"}, then one registration. Nothing is sent for u2.
            assertEquals(listOf("put t1 {\"device_uuid\":\"u1\"}", "register"), calls.toList())
            assertEquals("u2", tokens.getUuid())
        }
    }
}
