/*
 * Base64-encodes a string from its UTF-8 bytes.
 */
package ru.sylalio.lanmenix.utils.network

import java.io.UnsupportedEncodingException
import java.util.Base64

object EncodingUtils {
    fun encodeToBase64(source: String): String {
        return try {
            // Example: "hi" gives bytes 0x68 0x69, which encode as "aGk="; if the charset is
            // unsupported, the result is an empty string.
            val data = source.toByteArray(charset("UTF-8"))
            Base64.getEncoder().encodeToString(data)
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }
}
