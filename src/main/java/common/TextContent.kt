/*
 * Text content encoded to bytes once, at construction, in its content type's charset.
 */
package common

import io.ktor.utils.io.core.toByteArray
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset

public class TextContent(
    private val text: String,
    public override val contentType: ContentType,
    private val status: HttpStatusCode? = null,
) : OutgoingContent.BytesContent() {

    /**
     * With no charset in the content type, UTF-8 is used; the length counts encoded bytes, not
     * characters.
     */
    override val bytes: ByteArray = text.toByteArray(contentType.charset() ?: Charsets.UTF_8)
    override val contentLength: Long get() = bytes.size.toLong()

    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
