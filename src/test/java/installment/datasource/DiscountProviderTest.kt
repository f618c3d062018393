/*
 * Resolves DiscountProvider through the mapper, installment-network and promo start-up modules,
 * with a fake remote config, a real cache config and a NetworkConfig whose headers() call is
 * counted as a request. The installment cache entry is cleared before and after each test, so
 * settings cached in one test cannot answer in another. The first test checks that settings are
 * fetched once and then served from the cache, and that a cart sum inside the limits gets one plan
 * split into equal parts. The second test checks that with the remote switch off, both calls fail
 * with InstallmentDisabledError before anything is asked of the network.
 */
package installment.datasource

import app.cbor.CborStoreManager
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import cache.CacheConfig
import cache.CacheKey
import cacheimpl.CacheConfigImpl
import installment.NetworkStartupService
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.promo.initializer.RepoPromoStartupModule
import ru.sylalio.lanmenix.core.data.promo.model.InstallmentDisabledError
import ru.sylalio.lanmenix.core.network.installment.initializer.InstallmentNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import stubserver.InstallmentEndpoints
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DiscountProviderTest {
    /**
     * Read by the fake on each call, so setting it before the provider is used is enough to switch
     * installments off.
     */
    private var installmentAvailable = true
    /**
     * Grows by one per headers() call; the tests compare it before and after calls to tell a
     * network fetch from a cache hit.
     */
    private var requests = 0

    /** Remote config whose installment switch the test sets; no cache lifetimes, so the default one holds. */
    private val remoteConfig = fake<RemoteConfig> { method, args ->
        when (method.returnType) {
            // Every boolean flag is false except the installment switch, which follows
            // installmentAvailable.
            Boolean::class.java -> args?.firstOrNull() == RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE && installmentAvailable
            String::class.java -> ""
            else -> null
        }
    }

    private fun networkConfig(baseUrl: String) = object : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            // With expectSuccess on, Ktor throws on non-2xx responses, so a stub error surfaces as
            // a failed Result rather than a decoded body.
            expectSuccess = true
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl) }
        }
        // also counts the call while still returning the empty map.
        override fun headers() = emptyMap<String, String>().also { requests++ }
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    // DiscountProvider as the start-up modules bind it, over the stub server
    private fun discountProvider(baseUrl: String) = koinApplication {
        modules(
            module {
                single<NetworkConfig> { networkConfig(baseUrl) }
                single<RemoteConfig> { remoteConfig }
                // The real cache config, so caching behaves as in the app and not as a stub
                // decides.
                single<CacheConfig> { CacheConfigImpl(get(), Json) }
                // A factory, so each resolution gets a new ScopedJobCache.
                factory<DiscountRules> { ScopedJobCache() }
            },
            MapperStartupModule().module.value,
            InstallmentNetworkStartupModule().module.value,
            RepoPromoStartupModule().module.value,
        )
    }.koin.get<DiscountProvider>()

    @Before
    fun clearCache() {
        // Initialises the data store on the Robolectric application first, then clears the
        // installment key, so each test starts with nothing cached.
        EDataStoreInitializer().create(RuntimeEnvironment.getApplication())
        CborStoreManager.clearStore(CacheKey.INSTALLMENT.key)
    }

    @After
    fun dropCache() = CborStoreManager.clearStore(CacheKey.INSTALLMENT.key)

    /** Settings load once and then come from the cache; a sum in the limits gets its payment plan, one outside none. */
    @Test
    fun installmentSettingsAreCachedAndThePlanSplitsTheSum() = runBlocking {
        // The stub serves installment limits of 3000 to 30000 and plans of 4 parts.
        StubServer(InstallmentEndpoints(minSum = 3000, maxSum = 30000, parts = 4)).start().use { server ->
            val provider = discountProvider(server.baseUrl)
            val settings = provider.getInstallmentData(false).getOrThrow()
            assertEquals(3000 to 30000, settings.minSum to settings.maxSum)
            // 6000 lies between 3000 and 30000, so it counts as in range.
            assertTrue(settings.isPriceInRange(6000.0))
            // Snapshot after the first load; the second call must leave the count unchanged.
            val served = requests
            // The same settings with no further headers() call show that they came from the cache.
            assertEquals(settings, provider.getInstallmentData(false).getOrThrow())
            assertEquals(served, requests)

            val plan = provider.fetchCart(6000.0).getOrThrow().paymentPeriods.single()
            // 6000 split into 4 parts gives 1500 per payment, with one due date per part; the
            // 0.001 delta absorbs floating-point rounding.
            assertEquals(1500.0, plan.titleSum, 0.001)
            assertEquals(4, plan.paymentsDates.size)
            // 100 is below the 3000 minimum, so no payment period is offered.
            assertTrue(provider.fetchCart(100.0).getOrThrow().paymentPeriods.isEmpty())
        }
    }

    /** With installments switched off in the remote config both calls fail without a request. */
    @Test
    fun switchedOffInstallmentsFailWithoutARequest() = runBlocking {
        // Set before the provider is built, so the very first remote-config read already sees
        // installments off.
        installmentAvailable = false
        // Points at a local address where no stub is started; any attempted request would fail and
        // also raise the counter.
        val provider = discountProvider("http://127.0.0.1:9/")
        assertTrue(provider.getInstallmentData(true).exceptionOrNull() is InstallmentDisabledError)
        assertTrue(provider.fetchCart(6000.0).exceptionOrNull() is InstallmentDisabledError)
        // Zero headers() calls means neither call reached the network layer.
        assertEquals(0, requests)
    }
}
