/*
 * Exposes a ByteReadChannel as a blocking InputStream: reads drain the channel's internal buffer,
 * and when it is empty they block the calling thread in runBlocking until more content arrives or
 * the channel closes; closing the stream cancels the channel.
 */
package channelstream

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.cancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import java.io.InputStream
import kotlin.math.min

@OptIn(InternalAPI::class)
public fun ByteReadChannel.asInputStream(parent: Job? = null): InputStream = object : InputStream() {

    override fun read(): Int {
        if (isClosedForRead) return -1

        if (readBuffer.exhausted()) awaitData()
        if (isClosedForRead) return -1

        // mask the signed byte to an unsigned value
        return readBuffer.readByte().toInt() and 0xFF
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (isClosedForRead) return -1

        if (readBuffer.exhausted()) awaitData()
        val count = min(availableForRead, len)
        // The cap keeps the read within what is buffered, e.g. off 4, len 10 with 6 bytes
        // available fills b[4, 10) and returns 6.
        val endExclusive = off + count
        val result = readBuffer.readAtMostTo(b, off, endExclusive)
        // A negative result means nothing was read, which counts as end of stream only once the
        // channel is closed.
        return when {
            result >= 0 -> result
            isClosedForRead -> -1
            else -> 0
        }
    }

    private fun awaitData() {
        runBlocking {
            awaitContent()
        }
    }

    override fun close() {
        cancel()
    }

}
