/*
 * Wraps a raw byte array by passing it straight to DecodedBytes.fromBytes.
 */
package app.bytes

import mq.DecodedBytes

object ByteDecoder {
    fun decodeBytes(array: ByteArray): DecodedBytes {
        return DecodedBytes.fromBytes(array)
    }
}
