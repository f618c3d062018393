/*
 * Formats a number's low byte as two lowercase hex digits, so 255 gives "ff" and 10 gives "0a"; a
 * non-Number argument throws.
 */
package org.koin.generated.DefaultKy

internal object ByteToHexFormatter : (Any?) -> String {
    override fun invoke(byte: Any?): String = "%02x".format((byte as Number).toByte())
}
