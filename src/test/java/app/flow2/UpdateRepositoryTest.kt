/*
 * Tests the update repository against a stub server that reports a version with an APK link and a
 * checksum. The repository is built over a real network data source, shared preferences and a
 * download client that records each DownloadConfig it receives and emits nothing. Before any
 * fetch, createRequest emits a single DeliveryBlockViewModel and requests no download. After
 * fetchData, the same call hands the reported link and checksum to the download client.
 */
package app.flow2

import android.content.Context
import api.models.NetworkDataSourceImpl
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import app.version.DeliveryBlockViewModel
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mappers.CommonMapper
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.utils.network.DownloadClient
import ru.sylalio.lanmenix.utils.network.model.DownloadConfig
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val json = JsonConfig.createJson()
    private val prefs = PreferencesClientImpl(
        context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
        context.getSharedPreferences("raw", 0), json,
    )
    /**
     * Every config passed to download, in order; single() later proves that only the second
     * request reached it.
     */
    private val requested = mutableListOf<DownloadConfig>()
    private val downloads = object : DownloadClient {
        // Records the config when the flow is created, so the call is counted even though the flow
        // emits nothing.
        override fun download(downloadConfig: DownloadConfig) = emptyFlow<Nothing>().also { requested += downloadConfig }
    }


    private fun repository(baseUrl: String): UpdateRepository {
        val config = object : NetworkConfig {
            private val client = HttpClient(OkHttp) {
                // Non-2xx replies throw, so a failing version route would make fetchData fail.
                expectSuccess = true
                install(ContentNegotiation) { json(json) }
                defaultRequest { url(baseUrl) }
            }
            override fun headers() = emptyMap<String, String>()
            override fun httpClient() = client
            override fun createOkHttpClient() = OkHttpClient()
        }
        return UpdateRepository(
            NetworkDataSourceImpl(config), downloads, fake(), prefs, fake(), Dispatchers.IO,
            MapperStrategy(CommonMapper()), fake(),
        )
    }

    /** The download needs the version the server reported: before a fetch it fails at once, after it the APK link goes to the download. */
    @Test
    fun downloadTakesTheFetchedVersion() = runBlocking {
        val version = object : StubEndpoints {
            // The one route answers each GET on the version path with version 7.1, critical
            // version 7.0, the APK link and its checksum.
            override fun routes() = listOf(StubRoute("GET", Regex("api/v3/version")) { _, _ ->
                StubResponse(200, """{"app_version":"7.1","app_url":"http://host/app-7.1.apk","critical_version":"7.0","md":"c0ffee"}""")
            })
        }
        StubServer(version).start().use { server ->
            val repository = repository(server.baseUrl)
            // No version has been fetched yet, so the flow must end after a single
            // DeliveryBlockViewModel item.
            val before = repository.createRequest(false, "update.apk").toList()
            assertTrue(before.single() is DeliveryBlockViewModel)

            // The mapped model exposes critical_version as criticalVersion.
            assertEquals("7.0", repository.fetchData().getOrThrow().criticalVersion)
            repository.createRequest(false, "update.apk").toList()
            // app_url becomes the download URL and md the checksum.
            assertEquals("http://host/app-7.1.apk", requested.single().url)
            assertEquals("c0ffee", requested.single().checkSum)
        }
    }
}
