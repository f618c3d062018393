/*
 * Wraps a ready byte array as outgoing content whose length is the array size.
 */
package common

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode

public class ByteArrayContent(
    override val bytes: ByteArray,
    public override val contentType: ContentType? = null,
    private val status: HttpStatusCode? = null,
) : OutgoingContent.BytesContent() {
    override val contentLength: Long get() = bytes.size.toLong()
}
