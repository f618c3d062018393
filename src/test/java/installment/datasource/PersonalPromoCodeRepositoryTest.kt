/*
 * Tests PersonalPromoCodeRepository as the start-up modules bind it, over the promo-code database
 * and a stub route that serves serverCodes as JSON. The remote config answers false to every
 * boolean flag, so each fetch must come from the server. The first test loads codes with one
 * already stored, marks codes as used and then changes the server's list. The second test replaces
 * the stored-code source with a wrapper that records what storage holds just before each saveAll.
 * This shows what another reader would find while a refresh writes.
 */
package installment.datasource

import android.content.Context
import app.config.RemoteConfig
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import promo5.PromoRemoteSource
import promo5.PromocodeRepositoryImpl
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.promo.initializer.RepoPromoStartupModule
import ru.sylalio.lanmenix.core.db.promocode.initializer.PromocodeDbClientStartupModule
import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel
import ru.sylalio.lanmenix.core.network.branonex.initializer.BranoNexNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PersonalPromoCodeRepositoryTest {
    /**
     * Read on every request, so reassigning it changes what the next fetch returns.
     */
    private var serverCodes = listOf("A", "B")
    private val endpoints = object : StubEndpoints {
        // For ["A","B"] the body is
        // {"promocodes":[{"code":"A","status":"Active"},{"code":"B","status":"Active"}]}; an empty
        // list gives {"promocodes":[]}.
        override fun routes() = listOf(StubRoute("GET", Regex("api/v3/user/promocodes")) { _, _ ->
            StubResponse(200, serverCodes.joinToString(",", """{"promocodes":[""", "]}") { """{"code":"$it","status":"Active"}""" })
        })
    }

    /** Remote config with offline data off, so stored codes never stand in for the server's. */
    private val remoteConfig = fake<RemoteConfig> { method, _ ->
        if (method.returnType == Boolean::class.java) false else if (method.returnType == String::class.java) "" else null
    }

    /**
     * The same shape of client as in the app: JSON through the app's JsonConfig, relative paths
     * against the stub, and non-2xx responses thrown because expectSuccess is on.
     */
    private fun networkConfig(baseUrl: String) = object : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            expectSuccess = true
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    // The repository as the start-up modules bind it, over the promo code database and the stub server
    private fun repository(baseUrl: String, vararg overrides: org.koin.core.module.Module) = koinApplication {
        // Overrides are listed after the start-up modules, so under Koin's default overriding a
        // definition passed in replaces theirs; the second test relies on this for
        // PromoRemoteSource.
        modules(
            module {
                // The application from Robolectric, which the promo-code database module resolves
                // as its Context.
                single<Context> { RuntimeEnvironment.getApplication() }
                single<NetworkConfig> { networkConfig(baseUrl) }
                single<RemoteConfig> { remoteConfig }
            },
            MapperStartupModule().module.value,
            BranoNexNetworkStartupModule().module.value,
            PromocodeDbClientStartupModule().module.value,
            RepoPromoStartupModule().module.value,
            *overrides,
        )
    }.koin.get<PersonalPromoCodeRepository>()

    /** A loaded list keeps the server's order and a stored code's unviewed mark; using a code removes it only while unviewed. */
    @Test
    fun loadedCodesKeepTheUnviewedMarkAndOnlyUnviewedCodesAreRemovedWhenUsed() = runBlocking {
        StubServer(endpoints).start().use { server ->
            val repository = repository(server.baseUrl)
            // Storing B before the load is what makes B keep its unviewed mark in the result
            // below.
            repository.upsertPromoCode("B")

            // The cast throws if the fetch returned anything other than Success, which fails the
            // test at this line.
            val loaded = (repository.fetchPromoCodes(forceUpdate = true) as Success).value
            // Codes keep the server's order and get image indexes 0 and 1 by position; A is new
            // and comes back viewed, while B keeps the unviewed mark it had in storage.
            assertEquals(listOf(Triple("A", 0, true), Triple("B", 1, false)), loaded.map { Triple(it.code, it.imageIndex, it.isViewed) })

            repository.markAsUsed("A")
            repository.markAsUsed("B")
            // Only B was unviewed, so using it removed it, while the viewed A stays stored.
            assertEquals(listOf("A"), repository.getAllPromoCodes().map { it.code })

            serverCodes = listOf("C")
            // After the server's list becomes just C, a forced fetch returns only C; A is dropped
            // even though it was still stored.
            assertEquals(listOf("C"), (repository.fetchPromoCodes(forceUpdate = true) as Success).value.map { it.code })
        }
    }

    /** While a refresh writes the new list, another screen reading the stored codes still finds the ones that stay. */
    @Test
    fun storedCodesStayReadableWhileARefreshWritesTheList() = runBlocking {
        // One snapshot of stored codes per saveAll, taken before the write begins.
        val seenBeforeEachWrite = mutableListOf<List<String>>()
        val watched = module {
            // Delegates everything to PromocodeRepositoryImpl over the database and intercepts
            // only saveAll.
            single<PromoRemoteSource> {
                val stored = PromocodeRepositoryImpl(get())
                object : PromoRemoteSource by stored {
                    override suspend fun saveAll(codes: List<PersonalPromoCodeDbModel>) {
                        // Reads storage before delegating, so the snapshot shows what a concurrent
                        // reader would find at the start of the write.
                        seenBeforeEachWrite += stored.getAll().map { it.code }
                        stored.saveAll(codes)
                    }
                }
            }
        }
        StubServer(endpoints).start().use { server ->
            val repository = repository(server.baseUrl, watched)
            repository.fetchPromoCodes(forceUpdate = true)
            repository.fetchPromoCodes(forceUpdate = true)
            // The first write began on empty storage, and the second still found A and B, so the
            // first refresh's codes stayed readable when the next write started.
            assertEquals(listOf(emptyList(), listOf("A", "B")), seenBeforeEachWrite)
        }
    }
}
