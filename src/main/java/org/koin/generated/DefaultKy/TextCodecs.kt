/*
 * decodeBase64OrEmpty chains these helpers: it reads hex text into bytes, reads those bytes as
 * UTF-8 Base64 text, and decodes that to a UTF-8 string.
 */
package org.koin.generated.DefaultKy

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import kotlin.text.Charsets

// Base64 and hex decoding and SHA-256 helpers for strings.

fun String.sha256Hex(): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(this.toByteArray(StandardCharsets.UTF_8))
    // Each byte prints as two lowercase hex digits, so the result is always 64 characters.
    return digest.joinToString("") { b -> "%02x".format(b) }
}

fun decodeBase64(value: String): String {
    return decodeBase64Raw(value)
}

fun decodeBase64Raw(value: String): String {
    val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
    val clean = value.replace("=", "")
    val result = mutableListOf<Byte>()
    var i = 0
    while (i < clean.length) {
        val c1 = chars.indexOf(clean.getOrElse(i) { 'A' })
        val c2 = chars.indexOf(clean.getOrElse(i + 1) { 'A' })
        // A missing third or fourth character becomes '=', which is not in the alphabet, so it
        // maps to null and adds no byte; for "TWE", 19, 22 and 4 give bytes 77 and 97, "Ma".
        val c3 = chars.indexOf(clean.getOrElse(i + 2) { '=' }).takeIf { it >= 0 }
        val c4 = chars.indexOf(clean.getOrElse(i + 3) { '=' }).takeIf { it >= 0 }
        val triple = (c1 shl 18) or (c2 shl 12) or ((c3 ?: 0) shl 6) or (c4 ?: 0)
        result.add(((triple shr 16) and 0xFF).toByte())
        if (c3 != null) result.add(((triple shr 8) and 0xFF).toByte())
        if (c4 != null) result.add((triple and 0xFF).toByte())
        i += 4
    }
    return String(result.toByteArray(), Charsets.UTF_8)
}

fun hexToBytes(value: String): ByteArray {
    return hexToBytesRaw(value)
}

fun hexToBytesRaw(value: String): ByteArray {
    // An odd length throws IllegalStateException, and a non-hex pair throws NumberFormatException;
    // "0aff" gives bytes 10 and -1.
    val clean = value.also { check(it.length % 2 == 0) { "Must have an even length" } }

    return clean.chunked(2)
        .map { byte -> byte.toInt(16).toByte() }
        .toByteArray()
}

fun String.decodeBase64OrEmpty(): String {
    return runCatching {
        DiLogger2.log("DECODE_FOR", this)
        // An exception in either decoding step is caught and yields an empty string.
        decodeBase64Raw(hexToBytesRaw(this).decodeToString())
    }.getOrNull() ?: ""
}
