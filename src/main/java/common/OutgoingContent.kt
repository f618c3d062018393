package common

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Sealed, so every body is one of these four kinds and a when over them needs no else branch.
 */
public sealed class OutgoingContent {
    /**
     * Response's byte sequence.
     */
    public abstract class BytesContent : OutgoingContent() {
        public abstract val bytes: ByteArray
    }

    /**
     * Response with no content.
     */
    public abstract class NoContent : OutgoingContent()

    /**
     * Response's raw channel.
     */
    public abstract class ReadChannelContent : OutgoingContent() {
        public abstract val channel: ByteReadChannel
    }

    /**
     * Response to be written into application's raw channel.
     */
    public abstract class WriteChannelContent : OutgoingContent() {
        /**
         * The callee writes into a channel it is handed rather than exposing data to read.
         */
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * Optional [ContentType] for this content.
     */
    public open val contentType: ContentType? get() = null

    /**
     * Headers for this content, empty by default.
     */
    public open val headers: Headers get() = Headers.Empty

    /**
     * Optional length for this content if known.
     */
    public abstract val contentLength: Long?
}
