/*
 * Runs a request through a Firebase-instrumented OkHttp call and reports the outcome to a
 * FlowCollector. A non-success status emits ErrorFileResponse. A successful body is read in chunks
 * of up to 8192 bytes, each emitting LoadFileProcess progress. At end of stream the whole body is
 * written to outputFile when one is given, and SuccessFileResponse is emitted. An IOException
 * emits ErrorFileResponse with the last status code seen.
 */
package org.koin.generated.DefaultKy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException

suspend fun FileDownloadCoroutine(
    downloader: NetworkConfig,
    request: Request,
    outputFile: FileOutputStream?,
    collector: FlowCollector<FileResponse>
) {
    // Stays -1 when the call fails before any response arrives, so such errors report -1.
    var responseCode = -1
    try {
        FirebasePerfOkHttpClient.execute(
            (downloader.okHttpClientProvider as OkHttpClientHolder).clientA.newCall(request)
        )
            .use { response ->
                responseCode = response.code
                if (!response.isSuccessful) {
                    collector.emit(
                        ErrorFileResponse(
                            responseCode,
                            response.message.ifEmpty { "Error message was empty" }
                        )
                    )
                    return@use
                }
                // A null body ends the call with nothing emitted.
                val body = response.body ?: return@use
                val fileSize = body.contentLength()
                val source = body.source()
                val buffer = Buffer()
                // The whole body is kept in memory and written to the file only once, at end of
                // stream.
                val outputStream = ByteArrayOutputStream()
                var downloadedBytes = 0L
                source.use { bufferedSource ->
                    while (true) {
                        val bytesRead = bufferedSource.read(buffer, 8192L)
                        if (bytesRead == -1L) {
                            outputFile?.write(outputStream.toByteArray())
                            collector.emit(SuccessFileResponse(responseCode, null))
                            break
                        } else {
                            downloadedBytes += bytesRead
                            outputStream.write(buffer.readByteArray())
                            // Progress is reported as a fraction in 0..1 with whole-percent steps
                            val progress = if (fileSize > 0) {
                                (downloadedBytes * 100F / fileSize).toInt()
                            } else {
                                // An unknown length, where contentLength is -1, reports 0 for
                                // every chunk.
                                0
                            }
                            // Example: 4096 of 10000 bytes gives 40, which is emitted as 0.4.
                            collector.emit(LoadFileProcess(progress / 100F))
                        }
                    }
                }
            }
    } catch (e: IOException) {
        collector.emit(
            ErrorFileResponse(
                responseCode,
                e.message?.ifEmpty { "Error message was empty" } ?: "Error message was empty"
            )
        )
    }
}
