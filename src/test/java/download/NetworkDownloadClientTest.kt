/*
 * Tests NetworkDownloadClient against a local stub file server. A file uploaded to the stub
 * downloads with matching content when its uppercase hex MD5 is given. A wrong checksum ends in a
 * CheckSumException, and a 404 ends in a failure. A client used twice saves each download's own
 * body. Each download flow is reduced to its last event that is not progress, which is its final
 * outcome.
 */
package download

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkConfig
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.network.download.CheckSumException
import ru.sylalio.lanmenix.utils.network.model.DownloadConfig
import ru.sylalio.lanmenix.utils.network.model.DownloadFailed
import ru.sylalio.lanmenix.utils.network.model.DownloadProgress
import ru.sylalio.lanmenix.utils.network.model.DownloadSuccess
import ru.sylalio.lanmenix.utils.network.model.DownloadTarget
import stubserver.FileEndpoints
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkDownloadClientTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * NetworkConfig with no extra headers and default Ktor and OkHttp clients.
     */
    private object Config : NetworkConfig {
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = HttpClient()
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun downloadedFileIsCheckedAgainstItsMd5() = runBlocking {
        StubServer(FileEndpoints()).start().use { server ->
            val content = "update-build-42"
            // The PUT stores the content on the stub's file endpoint so that the later GET has a
            // body to serve. close releases the response.
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "files/app.apk").put(content.toRequestBody()).build()).execute().close()
            // The checksum is taken from the same text: the MD5 of its UTF-8 bytes as hex,
            // uppercased.
            val config = DownloadConfig(server.baseUrl + "files/app.apk", DownloadTarget.Cache("app", "apk"), checkSum = content.encodeUtf8().md5().hex().uppercase())
            // The cast makes the test fail if the final event is not a success.
            val success = NetworkDownloadClient(Config, context).download(config).filterNot { it is DownloadProgress }.last() as DownloadSuccess
            assertEquals(content, success.downloadFile.toInputStream(context).reader().readText())

            // "00" cannot equal a 32-character MD5 hex digest. The same file therefore ends as
            // DownloadFailed with a CheckSumException.
            val failed = NetworkDownloadClient(Config, context).download(config.copy(checkSum = "00")).filterNot { it is DownloadProgress }.last() as DownloadFailed
            assertTrue(failed.exception is CheckSumException)

            // An error answer (here 404) is a failed download, not a saved file.
            val absent = DownloadConfig(server.baseUrl + "files/absent.apk", DownloadTarget.Cache("absent", "apk"), checkSum = null)
            // absent.apk was never uploaded, and checkSum is null. The failure can therefore come
            // only from the server's answer.
            assertTrue(NetworkDownloadClient(Config, context).download(absent).filterNot { it is DownloadProgress }.last() is DownloadFailed)
        }
    }

    /** A second download on the same client saves its own file, not the body of the first. */
    @Test
    fun aSecondDownloadOnTheSameClientSavesItsOwnFile() = runBlocking {
        StubServer(FileEndpoints()).start().use { server ->
            for (name in listOf("old", "new")) {
                // Two files with different bodies, so a body saved from the wrong request would
                // show in the assertion.
                OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "files/$name.apk").put("build-$name".toRequestBody()).build()).execute().close()
            }
            val client = NetworkDownloadClient(Config, context)
            // last() consumes the whole first flow, progress included, so the first download has
            // finished before the second starts.
            client.download(DownloadConfig(server.baseUrl + "files/old.apk", DownloadTarget.Cache("old", "apk"), checkSum = null)).last()

            val second = client.download(DownloadConfig(server.baseUrl + "files/new.apk", DownloadTarget.Cache("new", "apk"), checkSum = null))
                .filterNot { it is DownloadProgress }.last()
            // The safe cast turns a failure into null, which the assertion reports instead of a
            // ClassCastException.
            assertEquals("build-new", (second as? DownloadSuccess)?.downloadFile?.toInputStream(context)?.reader()?.readText())
        }
    }
}
