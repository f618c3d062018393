/*
 * Loads subscription orders end to end: a real TalviRioRepository with its cache and Ktor client
 * talks to a local stub server. SubscriptionOrdersViewModel is polled on the main looper until its
 * state settles. One test seeds an active and a cancelled subscription, then checks the filters
 * and the reduced mode, which makes no request. The other test points the repository at an
 * unanswered port and expects Failed.
 */
package app.subscriptions

import android.content.Context
import android.os.Looper
import app.config.RemoteConfig
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import app.talvirio.mapper.TalviRioMapperModule
import cache.CacheManagerImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import okhttp3.OkHttpClient
import offers.subscription.TalviRioRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.fake
import stubserver.RegularOrderEndpoints
import stubserver.StubServer
import talvirio.TalviRioNetworkClientImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionOrdersLoadTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Three preference files back the repository's cache, and Robolectric creates them fresh for
     * each test.
     */
    private val prefs = PreferencesClientImpl(
        context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
        context.getSharedPreferences("raw", 0), JsonConfig.createJson(),
    )

    /** Remote config whose flags all read [flags]. */
    private fun remoteConfig(flags: Boolean) = fake<RemoteConfig> { method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) flags else null
    }

    /**
     * Each call builds its own client, so one test can hold repositories for two base URLs at
     * once.
     */
    private fun repository(baseUrl: String): TalviRioRepository {
        val config = object : NetworkConfig {
            private val client = HttpClient(OkHttp) {
                install(ContentNegotiation) { json(JsonConfig.createJson()) }
                // Relative request paths resolve against baseUrl, and every request is sent as
                // JSON.
                defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
            }
            override fun headers() = emptyMap<String, String>()
            override fun httpClient() = client
            override fun createOkHttpClient() = OkHttpClient()
        }
        return TalviRioRepository(CacheManagerImpl(prefs), TalviRioNetworkClientImpl(config), MapperStrategy(TalviRioMapperModule()))
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it waits
     * about five seconds at most. On timeout it returns the last state rather than throwing, so
     * the caller's cast or assertion fails on it.
     */
    private fun SubscriptionOrdersViewModel.awaitState(done: (OrdersState) -> Boolean): OrdersState {
        repeat(500) {
            if (done(uiState.value)) return uiState.value
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        return uiState.value
    }

    @Test
    fun activeAndCancelledSubscriptionsLoad() = runBlocking {
        val endpoints = RegularOrderEndpoints()
        // use closes the stub server when the block ends, even if an assertion fails.
        StubServer(endpoints).start().use { server ->
            val positions = Json.parseToJsonElement("""[{"id":"7","picture":"","name":"Aspirin","price":120.0,"quantity":2}]""") as JsonArray
            endpoints.subscribe("A-1", positions, periodType = 2, periodValue = 1)
            val cancelled = endpoints.subscribe("A-2", positions, periodType = 1, periodValue = 2)
            val repository = repository(server.baseUrl)
            repository.cancelSubscription(cancelled).getOrThrow()
            // Two subscriptions minus the cancelled one leave a count of 1.
            assertEquals(1, repository.fetchCount(refresh = true).getOrThrow())

            val viewModel = SubscriptionOrdersViewModel(remoteConfig(false), repository)
            viewModel.fetchSubscriptions()
            val active = viewModel.awaitState { it is OrdersState.LoadedState } as OrdersState.LoadedState
            // A-1's price is 120.0 times quantity 2, giving 240.0, and the default filter is
            // ACTIVE.
            assertEquals(SubscriptionFilter.ACTIVE to listOf("A-1" to 240.0), active.filter to active.subscriptionList.map { it.orderNumber to it.price })
            viewModel.applyFilter(SubscriptionFilter.CANCELLED)
            // Waits for the filtered state specifically; a LoadedState still showing ACTIVE does
            // not end the wait.
            val other = viewModel.awaitState { (it as? OrdersState.LoadedState)?.filter == SubscriptionFilter.CANCELLED } as OrdersState.LoadedState
            assertEquals(listOf("A-2"), other.subscriptionList.map { it.orderNumber })

            // In reduced mode nothing is asked of the server.
            val reduced = SubscriptionOrdersViewModel(remoteConfig(true), repository(server.baseUrl.replace(Regex(":\\d+/"), ":9/")))
            reduced.fetchSubscriptions()
            assertEquals(OrdersState.Reduced, reduced.awaitState { it != OrdersState.Loading })
        }
    }

    @Test
    fun failedRequestsShowTheirErrorNotAnEmptyList() {
        // The error's text is read from the app's context, as the start binds it.
        startKoin { modules(module { single<Context> { context } }) }
        try {
            // Nothing answers on port 9, so both requests fail.
            val viewModel = SubscriptionOrdersViewModel(remoteConfig(false), repository("http://127.0.0.1:9/"))
            viewModel.fetchSubscriptions()
            viewModel.awaitState { it != OrdersState.Loading }
            // About half a second more of idling after the wait ends, so a state posted just after
            // the first non-loading one is what gets checked.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            // The state's text serves as the failure message.
            assertTrue(viewModel.uiState.value.toString(), viewModel.uiState.value is OrdersState.Failed)
        } finally {
            stopKoin()
        }
    }
}
