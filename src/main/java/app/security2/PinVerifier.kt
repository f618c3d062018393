/*
 * Checks a PIN by hashing a fixed salt followed by the PIN's decimal text with SHA-256, then
 * comparing the digest to a fixed stored one. A null PIN fails.
 */
package app.security2

import java.security.MessageDigest

internal object PinVerifier {

    fun isValidPin(pin: Int?): Boolean {
        if (pin == null) return false

        val salt = decodeHex("e99536de9f2cecb7f8457ddd59a5f86b")
        // The PIN's decimal text is hashed, so -5 hashes as the two characters "-5".
        val code = pin.toString().toByteArray(Charsets.UTF_8)
        val hash = MessageDigest.getInstance("SHA-256").apply {
            update(salt)
            update(code)
        }.digest()

        val stored = decodeHex("22d8b22ec1cdf9ae765a9676ed85e75706e33415ec76e902828388c089c02a8e")
        return MessageDigest.isEqual(hash, stored)
    }

    private fun decodeHex(s: String): ByteArray {
        require(s.length % 2 == 0) { "Invalid hex string" }

        val buf = ByteArray(s.length / 2)
        // Each two-character pair is parsed in base 16. For example "ff" gives 255, which is
        // stored as byte -1.
        repeat(buf.size) { i -> buf[i] = s.substring(i * 2, i * 2 + 2).toInt(16).toByte() }
        return buf
    }
}
