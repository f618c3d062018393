/*
 * Builds FastDeliveryAddressRepository by hand over a fast-delivery client aimed at a stub server
 * with one zone, "msk-1", at 55.75, 37.62. A remote config turns the feature on. Two points are
 * requested in turn on the same repository. After the first, at 55.76, 37.60, the repository
 * reports fast delivery enabled, the zone as its city and a zone_id map. After the second, at
 * 59.93, 30.31, it reports itself unavailable with an empty map, so the second answer replaces the
 * first.
 */
package app.pickuppoints.cache

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import app.delivery.mapping.DeliveryMapperModule
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.fastdelivery.FastDeliveryNetworkClientImpl
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryRequestApi
import ru.sylalio.lanmenix.di.fake
import stubserver.FastDeliveryEndpoints
import stubserver.StubServer
import stubserver.StubZone

/** The fast-delivery state of a point, asked of the server (stub) and kept in the preferences, and the zone it adds to catalogue requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FastDeliveryAddressRepositoryTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun aPointInAZoneEnablesFastDeliveryWithThatZoneAndAPointOutsideDisablesIt() = runBlocking {
        // use closes the stub server when the block ends, even if an assert fails.
        StubServer(FastDeliveryEndpoints(listOf(StubZone("msk-1", 55.75, 37.62)))).start().use { server ->
            val prefs = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("fast", 0)
            // The coroutine context's Job is cancelled before it is handed over, so any coroutine
            // the repository starts in it is cancelled at once. The remote config fake answers 1L
            // to every getLong and null to every other call.
            val repo = FastDeliveryAddressRepository(
                FastDeliveryNetworkClientImpl(StubNetworkConfig(server.baseUrl)),
                PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson()),
                JsonConfig.createJson(),
                // RC_FAST_DELIVERY_VERSION 1: the feature is on.
                fake<RemoteConfig> { m, _ -> if (m.name == "getLong") 1L else null },
                object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } },
                fake(), fake(), fake(),
                MapperStrategy(DeliveryMapperModule()),
                fake(),
            )

            // Date() is the current time, sent with the request.
            repo.requestFastDelivery(FastDeliveryRequestApi(55.76, 37.60, Date()))
            assertTrue(repo.isEnabled())
            assertEquals("msk-1", repo.getCity())
            // The zone id that the server matched is the only entry in the map.
            assertEquals(mapOf("zone_id" to "msk-1"), repo.getTimeSlots())

            // The same repository, asked about a second point, must drop the zone it learned from
            // the first.
            repo.requestFastDelivery(FastDeliveryRequestApi(59.93, 30.31, Date()))
            assertFalse(repo.isAvailable())
            assertEquals(emptyMap<String, String>(), repo.getTimeSlots())
        }
    }
}
