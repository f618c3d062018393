/*
 * Adapts a blocking InputStream into a ktor ByteReadChannel, either with a caller-supplied
 * coroutine context and buffer pool or with defaults.
 */
package channelstream

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.pool.ObjectPool
import kotlinx.coroutines.Dispatchers
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

public fun InputStream.streamToChannel(
    context: CoroutineContext,
    pool: ObjectPool<ByteArray>
): ByteReadChannel {
    return toByteReadChannel(context, pool)
}

/**
 * With both arguments omitted, the stream is read on Dispatchers.IO, which suits blocking reads,
 * and buffers come from the shared ByteArrayPool.
 */
public fun InputStream.streamToChannelUnpooled(
    context: CoroutineContext = Dispatchers.IO,
    pool: ObjectPool<ByteArray> = ByteArrayPool
): ByteReadChannel {
    return toByteReadChannel(context, pool)
}
