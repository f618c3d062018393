/*
 * Tests TalviRioViewModel, the subscription settings model. The first test builds the real
 * repository over a Ktor client aimed at a StubServer that holds one subscription.
 * TalviRioStartupModule's Koin bindings create the model for that id, and the test steps it
 * through load, an invalid form and a valid save. The second test uses a fake data source and
 * counts the Updated states as the period is edited. State changes arrive on the main looper, so
 * the tests idle it while they wait.
 */
package app.talvirio.viewmodel

import android.os.Looper
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import offers.subscription.TalviRioDataSource
import offers.subscription.TalviRioRepository
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.talvirio.initializer.TalviRioStartupModule
import stubserver.RegularOrderEndpoints
import stubserver.StubServer
import talvirio.TalviRioNetworkClientImpl

/** The subscription settings' model, as TalviRioStartupModule binds it: load, the form's rules, save. */
@RunWith(RobolectricTestRunner::class)
class TalviRioViewModelTest {
    /**
     * Polls the state up to 500 times, idling the main looper and sleeping 10 ms between checks;
     * it returns the last state even if [done] never held, so the assertion after it reports that
     * state.
     */
    private fun TalviRioViewModel.await(done: (SubscriptionState) -> Boolean): SubscriptionState {
        repeat(500) { if (done(stateFlow.value)) return stateFlow.value; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return stateFlow.value
    }

    @Test
    fun settingsLoadCheckTheFormAndSaveThePeriod() {
        val endpoints = RegularOrderEndpoints()
        StubServer(endpoints).start().use { server ->
            val positions = Json.parseToJsonElement("""[{"id":"7","picture":"","name":"Aspirin","price":120.0,"quantity":2}]""") as JsonArray
            // Two units at 120, period type 2 and value 1; the model is created for the returned
            // id.
            val id = endpoints.subscribe("A-1", positions, periodType = 2, periodValue = 1)
            val context = RuntimeEnvironment.getApplication()
            val prefs = PreferencesClientImpl(context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
                context.getSharedPreferences("raw", 0), JsonConfig.createJson())
            val config = object : NetworkConfig {
                private val client = HttpClient(OkHttp) {
                    install(ContentNegotiation) { json(JsonConfig.createJson()) }
                    defaultRequest { url(server.baseUrl); contentType(ContentType.Application.Json) }
                }
                override fun headers() = emptyMap<String, String>()
                override fun httpClient() = client
                override fun createOkHttpClient() = OkHttpClient()
            }
            val repository = TalviRioRepository(CacheManagerImpl(prefs), TalviRioNetworkClientImpl(config), MapperStrategy(TalviRioMapperModule()))
            // A standalone Koin application holding only this test's data source and the startup
            // module's bindings, so there is no global Koin to stop afterwards.
            val koin = koinApplication {
                modules(module { single<TalviRioDataSource> { repository } }, TalviRioStartupModule().module.value)
            }.koin
            val model = koin.get<TalviRioViewModel> { parametersOf(id.toString()) }

            model.loadOrder()
            assertEquals(SubscriptionState.Loaded, model.await { it != SubscriptionState.Initial })
            // The amount 240 is 2 × 120; the period comes back as it was loaded.
            assertEquals(Triple(240.0, 2, 1), model.currentState.let { Triple(it.subscriptionAmount, it.intervalUnit, it.intervalValue) })

            // A blank card is ignored and a zero period is unset: the form is invalid and nothing is sent.
            model.selectCard("", "")
            model.setSecondLimit(0)
            model.refreshFlags()
            assertEquals(SubscriptionState.Validated(true, false, false), model.await { it is SubscriptionState.Validated })
            model.submitOrder()
            // The values are unchanged after submitOrder: the unset period still reads 0.
            assertEquals(2 to 0, model.currentState.let { it.intervalUnit to it.intervalValue })

            model.selectCard("card-1", "Visa 1234")
            model.setFirstLimit(1)
            // A real card and period 1/3 make the form valid, so this submit reaches the stub
            // server.
            model.setSecondLimit(3)
            model.submitOrder()
            // Created carries the saved subscription, with the period and card the form held.
            val saved = model.await { it is SubscriptionState.Created } as SubscriptionState.Created
            assertEquals(Triple(1, 3, "card-1"), saved.subscription.let { Triple(it.periodType, it.periodValue, it.cardBindingId) })
        }
    }

    @Test
    fun eachEditOfThePeriodSignalsAnUpdate() {
        val model = TalviRioViewModel("1", fake())
        val states = mutableListOf<SubscriptionState>()
        // Collects every state the model emits, in the model's own scope.
        model.stateFlow.onEach { states += it }.launchIn(model.viewModelScope)
        model.setFirstLimit(1)
        // Idling after each edit lets the collector see each emission; a StateFlow would otherwise
        // pass on only the latest value.
        shadowOf(Looper.getMainLooper()).idle()
        model.setSecondLimit(3)
        shadowOf(Looper.getMainLooper()).idle()
        // Two edits give two Updated states.
        assertEquals(2, states.count { it is SubscriptionState.Updated })
    }
}
