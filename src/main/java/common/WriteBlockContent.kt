/*
 * Content produced by a suspend block that writes straight into a byte channel.
 */
package common

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel

public class WriteBlockContent(
    private val body: suspend (ByteWriteChannel) -> Unit,
    override val contentType: ContentType?,
    private val status: HttpStatusCode? = null,
    override val contentLength: Long? = null,
) : OutgoingContent.WriteChannelContent() {
    /**
     * Writing is left wholly to the block.
     */
    override suspend fun writeTo(channel: ByteWriteChannel) {
        body(channel)
    }
}
