/*
 * Checks NotificationApi as wired by NotificationNetworkStartupModule against a local stub server.
 * Each test builds a standalone Koin application whose NetworkConfig points at that server,
 * resolves the API from it, reads the subscription info, switches one receiving way and one topic
 * off, then reads the info again to see the change.
 */
package ru.sylalio.lanmenix.core.network.notification

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import notification.NotificationApi
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApi
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionItemRequest
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionSetInfoRequest
import ru.sylalio.lanmenix.core.network.notification.initializer.NotificationNetworkStartupModule
import stubserver.StubServer
import stubserver.SubscriptionEndpoints

class NotificationNetworkStartupModuleTest {
    /**
     * koinApplication builds a separate container rather than the global one, so its definitions
     * are isolated from other tests.
     */
    private fun api(baseUrl: String): NotificationApi = koinApplication {
        val config = object : NetworkConfig {
            // Unknown JSON keys are ignored, so extra fields from the server do not break
            // decoding. Every request gets the base URL and a JSON content type.
            private val client = HttpClient(OkHttp) {
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
            }
            // The same user token header is returned on each call.
            override fun headers() = mapOf("user-token" to "u1")
            override fun httpClient() = client
            override fun createOkHttpClient() = OkHttpClient()
        }
        // The startup module's definitions get their NetworkConfig from the first module.
        modules(module { single<NetworkConfig> { config } }, NotificationNetworkStartupModule().module.value)
    }.koin.get()

    // The Java interface hands the suspend calls' Result back as Object, as UserRepositoryImpl reads it.
    @Suppress("UNCHECKED_CAST")
    private suspend fun NotificationApi.info() = (getSubscriptionInfo() as Result<NotificationSubscriptionInfoApi>).getOrThrow()

    @Test
    fun aTopicSwitchedOffIsReadBackSwitchedOff() = runBlocking {
        // The server offers two receiving ways and one topic, and use closes it even when an
        // assert fails.
        StubServer(SubscriptionEndpoints(ways = listOf("push", "sms"), topics = listOf("promo"))).start().use { server ->
            val api = api(server.baseUrl)
            // Both ways start out active.
            assertEquals(listOf("push" to true, "sms" to true), api.info().receivingWays.map { it.code to it.active })
            // Sends only the items that change: the sms way and the promo topic, both switched
            // off.
            api.setSubscriptionInfo(NotificationSubscriptionSetInfoRequest(listOf(NotificationSubscriptionItemRequest("sms", false)), listOf(NotificationSubscriptionItemRequest("promo", false))))
            val after = api.info()
            // push is left on while sms and promo read back off, with the ways listed before the
            // topics.
            assertEquals(listOf("push" to true, "sms" to false, "promo" to false), (after.receivingWays + after.topics).map { it.code to it.active })
        }
    }
}
