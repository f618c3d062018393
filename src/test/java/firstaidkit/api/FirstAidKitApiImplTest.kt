/*
 * Drives FirstAidKitApiImpl against a stub server through one add, list and delete cycle. The
 * NetworkConfig builds a Ktor client that sends JSON to the stub's base URL and reports a single
 * platform header. ignoreUnknownKeys lets responses carry fields that the DTOs do not declare.
 * Each step depends on the one before: the list must contain the added item, and the delete uses
 * the id the add returned.
 */
package firstaidkit.api

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaItemRequest
import stubserver.FirstAidKitEndpoints
import stubserver.StubServer

class FirstAidKitApiImplTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun addedItemIsListedAndDeleted() = runBlocking {
        StubServer(FirstAidKitEndpoints()).start().use { server ->
            val api = FirstAidKitApiImpl(StubNetworkConfig(server.baseUrl))
            // The assertion below shows how the positions map: listOf(2), "Aspirin", 77, 3 and the
            // date come back as category ids, name, product id, quantity and expiry date.
            val request = PrinetiaItemRequest(listOf(2), "Aspirin", 77, 0, 3, LocalDate.of(2027, 1, 31), null, null)
            // Each !! throws if the response lacks the data or the new id, which fails the test
            // before the listing step.
            val id = api.addItem(request).getOrThrow().data!!.prinetiaId!!
            val item = api.getPrinetia().getOrThrow().data!!.data.single()
            // Comparing two lists gives one failure message that shows every mismatched field at
            // once.
            assertEquals(listOf<Any?>(id, 77, "Aspirin", 3, LocalDate.of(2027, 1, 31), listOf(2)),
                listOf(item.prinetiaId, item.productId, item.name, item.quantity, item.expireDate, item.categoryIds))
            // The delete call takes the id as a string, while the add returned it as a number.
            api.deleteItem(id.toString()).getOrThrow()
            // The stub started empty, so zero items means the one added item was removed.
            assertEquals(0, api.getPrinetia().getOrThrow().data!!.data.size)
        }
    }
}
