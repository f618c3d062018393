package channelstream

import buffers.ByteChannelPool
import buffers.ByteChannelPools
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.io.asSource
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

public fun InputStream.streamToChannel(
    context: CoroutineContext,
    pool: ByteChannelPool
): ByteReadChannel {
    val origin = asSource()
    return InputStreamChannel(origin, context)
}

/**
 * Same as streamToChannel but with defaults: context is Dispatchers.IO, the dispatcher meant for
 * blocking reads such as InputStream.
 */
public fun InputStream.streamToChannelUnpooled(
    context: CoroutineContext = Dispatchers.IO,
    pool: ByteChannelPool = ByteChannelPools.default()
): ByteReadChannel {
    val origin = asSource()
    return InputStreamChannel(origin, context)
}
