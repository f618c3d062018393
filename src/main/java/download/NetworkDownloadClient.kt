/*
 * Downloads a URL into a chosen storage target and reports progress and the outcome as a flow of
 * DownloadStatus values. The constructor derives an OkHttp client whose one network interceptor
 * wraps each response body so that reading it feeds progressFlow, and which publishes successful
 * bodies to statusFlow. download() runs three parts inside one channelFlow. One coroutine waits on
 * statusFlow and copies the body into the resolved file, another coroutine executes the request,
 * and the flow itself turns progress into percentages. The channel is closed by the writer when it
 * finishes, or by the request coroutine when the request fails.
 */
package download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import app.network.monitoring.SignatureInterceptor
import app.network.interceptors.HeadersInterceptor
import app.network.interceptors.LoggingInterceptor
import app.network.NetworkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import network.progress.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okio.buffer
import okio.source
import java.io.File
import java.lang.ref.WeakReference
import ru.sylalio.lanmenix.core.network.download.CheckSumException
import ru.sylalio.lanmenix.core.network.download.DownloadException
import ru.sylalio.lanmenix.utils.network.DownloadClient
import ru.sylalio.lanmenix.utils.network.interceptor.NetworkExceptionInterceptor
import ru.sylalio.lanmenix.utils.network.model.DocumentDownloadFile
import ru.sylalio.lanmenix.utils.network.model.DownloadConfig
import ru.sylalio.lanmenix.utils.network.model.DownloadFailed
import ru.sylalio.lanmenix.utils.network.model.DownloadFile
import ru.sylalio.lanmenix.utils.network.model.DownloadProgress
import ru.sylalio.lanmenix.utils.network.model.DownloadStatus
import ru.sylalio.lanmenix.utils.network.model.DownloadSuccess
import ru.sylalio.lanmenix.utils.network.model.DownloadTarget
import ru.sylalio.lanmenix.utils.network.model.SystemDownloadFile
import network.progress.ProgressInfo

class NetworkDownloadClient(
    networkClient: NetworkConfig,
    context: Context
) : DownloadClient {

    /**
     * Held weakly, so a collected context makes the `!!` in download() throw, and that is reported
     * as DownloadFailed.
     */
    private val contextRef = WeakReference(context)
    private val httpClient: OkHttpClient
    /**
     * Has no replay, so progress emitted before download() starts collecting is not seen; the
     * extra buffer holds up to five values ahead of a slow collector.
     */
    private val progressFlow = MutableSharedFlow<ProgressInfo>(extraBufferCapacity = 5)
    // Replays the last response body so a late collector still receives it; download() clears
    // it first, so a new download never gets the body of an earlier one
    private val statusFlow = MutableSharedFlow<ResponseBody>(replay = 1)

    init {
        // Starts from the app's shared client and changes only its interceptor lists.
        httpClient = networkClient.createOkHttpClient().newBuilder().apply {
            // removeIf drops every interceptor for which the check is true, so only the exception,
            // signature, headers and logging interceptors stay.
            interceptors().removeIf { it.shouldKeepInterceptor() }
            // Cleared so that the progress wrapper added below is the only network interceptor.
            networkInterceptors().clear()
            addNetworkInterceptor(Interceptor { chain ->
                val originalResponse = chain.proceed(chain.request())
                val responseBody = ProgressResponseBody(originalResponse.body!!, progressFlow)
                // Only successful bodies reach the writer, so an error page is never saved; the
                // wrapped body is also returned so that reading it reports progress.
                if (originalResponse.isSuccessful) statusFlow.tryEmit(responseBody)
                originalResponse.newBuilder().body(responseBody).build()
            })
        }.build()
    }

    private fun Interceptor.shouldKeepInterceptor() = (
            this !is NetworkExceptionInterceptor &&
                    this !is SignatureInterceptor &&
                    this !is HeadersInterceptor &&
                    this !is LoggingInterceptor
            )

    /**
     * A null checkSum skips verification. Otherwise the whole file is read into memory, hashed and
     * compared ignoring case, so "AB12" matches "ab12".
     */
    private fun DownloadFile.verifyChecksum(context: Context, checkSum: String?) {
        checkSum?.let { checkSum ->
            // The server sends the MD5 of the file (VersionApi's "md").
            val calculatedCheckSum = toInputStream(context).source().buffer()
                .use { it.readByteString() }.md5().hex()
            if (calculatedCheckSum.lowercase() != checkSum.lowercase()) {
                throw CheckSumException("Чек-суммы файлов не совпадают")
            }
        }
    }

    /**
     * Internal targets become plain files with any old copy deleted; tree and Downloads targets
     * become documents.
     */
    private fun DownloadTarget.resolveDownloadFile(context: Context) = when (this) {
        is DownloadTarget.Internal -> SystemDownloadFile(when (this) {
            is DownloadTarget.Cache -> context.cacheDir.prepareFile(fullName)
            is DownloadTarget.Files -> context.filesDir.prepareFile(fullName)
            is DownloadTarget.Downloads -> File(context.filesDir, "downloads").also {
                // mkdir creates only this one level, which is enough because filesDir already
                // exists.
                if (!it.exists()) it.mkdir()
            }.prepareFile(fullName)
        })
        is DownloadTarget.DocumentTree -> DocumentDownloadFile(context.createTreeDocument(uri, fileName, fullName, mimeType))
        is DownloadTarget.DocumentDownloads -> DocumentDownloadFile(context.createDownloadsDocument(fullName, mimeType))
    }

    private fun Context.createDownloadsDocument(fileName: String, mimeType: String): DocumentFile {
        // From Android Q a MediaStore Downloads row is inserted under the Downloads relative path;
        // older versions write straight to the public Downloads directory.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!

            DocumentFile.fromSingleUri(this, uri)!!
        } else {
            val downloadsDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
            DocumentFile.fromFile(File(downloadsDir, fileName))
        }
    }

    private fun Context.createTreeDocument(uri: Uri, fileName: String, fullName: String, mimeType: String): DocumentFile {
        // A document already named fullName is deleted before fileName is created with the given
        // MIME type.
        return DocumentFile.fromTreeUri(this, uri)!!.apply {
            findFile(fullName)?.delete()
        }.createFile(mimeType, fileName)!!
    }

    private fun File.prepareFile(fileName: String) = File(this, fileName).apply {
        // Deleting first means the write starts from an empty file rather than overwriting part of
        // an old one.
        if (exists()) delete()
    }

    override fun download(downloadConfig: DownloadConfig) = channelFlow<DownloadStatus> {
        statusFlow.resetReplayCache()
        launch(Dispatchers.IO) {
            // The body is read here, not in the request coroutine, which only triggers the call.
            statusFlow.collect {
                try {
                    val context = contextRef.get()!!
                    val file = downloadConfig.target.resolveDownloadFile(context)
                    it.byteStream().use { i ->
                        file.toOutputStream(context).use { o ->
                            val total = it.contentLength()
                            var downloaded = 0L
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                val bytes = i.read(buffer)
                                // Bytes are counted as they are copied for the length check; for
                                // example, with a Content-Length of 1000 and 900 bytes read, the
                                // download fails with "missing bytes".
                                if (bytes == -1) break else o.write(buffer, 0, bytes).also {
                                    downloaded += bytes
                                }
                            }
                            // The length check follows the copy and precedes checksum
                            // verification, so a truncated body fails before any hashing is done.
                            // A server that omits Content-Length reports -1, and the check is
                            // skipped then.
                            if (total >= 0 && downloaded < total) throw DownloadException("missing bytes")
                            else if (total >= 0 && downloaded > total) throw DownloadException("too many bytes")
                        }
                    }
                    // Runs after both streams are closed, so the hash covers the fully written
                    // file.
                    file.verifyChecksum(context, downloadConfig.checkSum)
                    send(DownloadSuccess(file))
                } catch (e: Exception) {
                    e.printStackTrace()
                    send(DownloadFailed(e))
                }
                // The channel is closed after the first body, whether or not it succeeded; this
                // ends the flow and stops the progress collection.
                this@channelFlow.close()
            }
        }
        launch(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(downloadConfig.url).build()
                // On success the response is left open, because its body is consumed by the writer
                // coroutine.
                val response = httpClient.newCall(request).execute()
                if (!response.isSuccessful) {
                    response.close()
                    throw DownloadException("HTTP ${response.code}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                send(DownloadFailed(e))
                // A failed request closes the flow at once, because no body will reach statusFlow.
                this@channelFlow.close()
            }
        }
        // Progress may still arrive after the file collector has closed the channel; trySend drops
        // it then instead of failing the finished download.
        progressFlow.collect {
            if (it.isDone) {
                trySend(DownloadProgress(100))
            } else {
                // For example, 512 bytes read of 2048 gives 51200 / 2048 = 25 percent.
                trySend(DownloadProgress((it.bytesRead.toFloat() * 100 / it.totalBytes).toInt()))
            }
        }
    }

    companion object
}
