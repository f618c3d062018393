/*
 * A request body whose parsing is tied to its own coroutine context through CoroutineScope.
 */
package text.trie

import channels.ResultChannel

import content.ContentBody

import io.ktor.utils.io.ByteReadChannel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

/**
 * Body read from [channel]; its content is parsed within this scope.
 */
class ByteChannelBody(
    override val coroutineContext: CoroutineContext,
    channel: ByteReadChannel,
    contentType: CharSequence,
    contentLength: Long?,
    bufferingSize: Long = 65536L,
) : ContentBody, CoroutineScope {
    /**
     * BodyParser.parse is called during construction, with this object as the scope and the
     * channel, type, length and buffering size passed through. Its result is kept here.
     */
    private val writer: ResultChannel =
        BodyParser.parse(
            this,
            channel,
            contentType,
            contentLength,
            bufferingSize,
        )
}
