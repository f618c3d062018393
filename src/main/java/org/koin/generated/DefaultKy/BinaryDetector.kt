package org.koin.generated.DefaultKy

import java.io.EOFException
import okio.Buffer

// Checks whether the first code points of the buffer look like text rather than binary data.
fun Buffer.isPrintableText(): Boolean {
    return try {
        val peek = Buffer()
        // Only the first 64 bytes at most are copied into peek, so the original buffer is left as
        // it is.
        copyTo(peek, 0L, size.coerceAtMost(64L))

        var i = 0
        // At most 16 code points are checked, and the loop stops early when peek is exhausted.
        while (i < 16 && !peek.exhausted()) {
            val c = peek.readUtf8CodePoint()

            if (Character.isISOControl(c) && !Character.isWhitespace(c)) {
                return false
            }
            i++
        }
        true
    } catch (e: EOFException) {
        false
    }
}
