/*
 * Wraps an OkHttp ResponseBody so that every read from its source emits a ProgressInfo on
 * progressFlow. Each ProgressInfo carries the cumulative byte count, the body's content length and
 * whether the stream has ended. Length and type come from the wrapped body.
 */
package network.progress

import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * Тело ответа с данными о прогрессе загрузки
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody, val progressFlow: MutableSharedFlow<ProgressInfo>
) : ResponseBody() {

    /**
     * Cached so that repeated source() calls share one buffered stream and one byte counter.
     */
    private var bufferedSource: BufferedSource? = null


    private fun wrapSource(source: Source): Source = ProgressSource(source)

    override fun contentLength(): Long = responseBody.contentLength()

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = wrapSource(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }

    inner class ProgressSource(delegate: Source) : ForwardingSource(delegate) {
        private var bytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            // -1 marks the end of the stream and is not added to the count. Example: reads of
            // 8192, then 1808, then -1 emit 8192, 10000, and finally 10000 with isDone true.
            return super.read(sink, byteCount).also {
                bytesRead += if (it != -1L) it else 0L

                // totalBytes is -1 when OkHttp does not know the length.
                val progressData = ProgressInfo(
                    bytesRead = bytesRead,
                    totalBytes = responseBody.contentLength(),
                    isDone = it == -1L
                )

                // tryEmit never suspends the reading thread; its result is ignored, so whether a
                // value is kept depends on the flow's buffer and subscribers.
                progressFlow.tryEmit(progressData)
            }
        }
    }
}
