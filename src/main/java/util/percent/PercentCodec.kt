/*
 * Percent-encodes and decodes ranges of a string with okio Buffers. canonicalizeWithCharset scans
 * for the first character needing an escape; if there is none it returns the plain substring,
 * otherwise it copies the clean prefix and hands the rest to writeCanonicalized. percentDecode
 * follows the same pattern with writePercentDecoded. The escape test in the scan mirrors the one
 * in writeCanonicalized and must stay in step with it, or a character the slow path would change
 * could be returned untouched.
 */
package util.percent

import okhttp3.internal.parseHexDigit
import okio.Buffer
import java.nio.charset.Charset

object PercentCodec {

    @JvmOverloads
    fun canonicalize(
        value: String,
        pos: Int = 0,
        limit: Int = value.length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        encodePlus: Boolean = false,
        unicode: Boolean = false
    ): String = canonicalizeWithCharset(
        value, pos, limit, encodeSet, alreadyEncoded, strict, encodePlus, unicode, null
    )

    /**
     * A null charset is treated like UTF-8 when escaping bytes.
     */
    fun canonicalizeWithCharset(
        value: String,
        pos: Int = 0,
        limit: Int = value.length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        encodePlus: Boolean = false,
        unicode: Boolean = false,
        charset: Charset? = null
    ): String {
        var i = pos
        while (i < limit) {
            val codePoint = value.codePointAt(i)
            // In strict mode a '%' is still escaped when it is not followed by two hex digits,
            // even if the input is already encoded.
            val needsEscape = (codePoint < 0x20
                    || codePoint == 0x7f
                    || (codePoint >= 0x80 && !unicode)
                    || codePoint.toChar() in encodeSet
                    || (codePoint == '%'.code && (!alreadyEncoded || (strict && !value.isPercentEncoded(i, limit))))
                    || (codePoint == '+'.code && encodePlus))

            if (needsEscape) {
                val out = Buffer().apply {
                    writeUtf8(value, pos, i)
                    writeCanonicalized(
                        value, i, limit, encodeSet,
                        alreadyEncoded, strict, encodePlus, unicode, charset
                    )
                }
                return out.readUtf8()
            }
            // Steps by charCount so a surrogate pair is read as one code point.
            i += Character.charCount(codePoint)
        }
        return value.substring(pos, limit)
    }

    /**
     * For "%2F" with pos 0 and limit 3, index 2 is inside the range and both digits parse, so the
     * result is true.
     */
    fun String.isPercentEncoded(pos: Int, limit: Int): Boolean =
        pos + 2 < limit && this[pos] == '%' &&
                this[pos + 1].parseHexDigit() != -1 &&
                this[pos + 2].parseHexDigit() != -1

    @JvmOverloads
    fun percentDecode(
        value: String,
        pos: Int = 0,
        limit: Int = value.length,
        plusIsSpace: Boolean = false
    ): String {
        // Indexing by char is enough here because '%' and '+' are single chars.
        for (i in pos until limit) {
            val c = value[i]
            if (c == '%' || (c == '+' && plusIsSpace)) {
                val out = Buffer().apply {
                    writeUtf8(value, pos, i)
                    writePercentDecoded(value, i, limit, plusIsSpace)
                }
                return out.readUtf8()
            }
        }
        return value.substring(pos, limit)
    }

    private fun Buffer.writeCanonicalized(
        input: String,
        pos: Int,
        limit: Int,
        encodeSet: String,
        alreadyEncoded: Boolean,
        strict: Boolean,
        encodePlus: Boolean,
        unicode: Boolean,
        charset: Charset?
    ) {
        // Created lazily and reused; each code point's bytes are drained before the next one is
        // written.
        var encodedCharBuffer: Buffer? = null

        var i = pos
        while (i < limit) {
            val codePoint = input.codePointAt(i)

            // The branches run in order, so skipped whitespace and the '+' rules win over plain
            // escaping. The space rule compares encodeSet by reference, so only that exact string
            // instance makes spaces become '+'.
            if (alreadyEncoded && (codePoint == '\t'.code || codePoint == '\n'.code
                        || codePoint == '\u000C'.code || codePoint == '\r'.code)
            ) {
                // Skip this character.
            } else if (codePoint == ' '.code && encodeSet === " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~") {
                // Encode ' ' as '+'.
                writeUtf8("+")
            } else if (codePoint == '+'.code && encodePlus) {
                // Encode '+' as '%2B' unless the input is already encoded.
                writeUtf8(if (alreadyEncoded) "+" else "%2B")
            } else if (codePoint < 0x20
                || codePoint == 0x7f
                || codePoint >= 0x80 && !unicode
                || codePoint.toChar() in encodeSet
                || codePoint == '%'.code
                && (!alreadyEncoded || strict && !input.isPercentEncoded(i, limit))
            ) {
                // Percent encode this character.
                if (encodedCharBuffer == null) {
                    encodedCharBuffer = Buffer()
                }
                // 'é' gives bytes C3 A9 in UTF-8, written as "%C3%A9", but the single byte E9 in
                // ISO-8859-1, written as "%E9".
                if (charset == null || charset == Charsets.UTF_8) {
                    encodedCharBuffer.writeUtf8CodePoint(codePoint)
                } else {
                    encodedCharBuffer.writeString(input, i, i + Character.charCount(codePoint), charset)
                }
                while (!encodedCharBuffer.exhausted()) {
                    // Masked so a negative byte becomes 0 to 255 before its nibbles are taken.
                    val b = encodedCharBuffer.readByte().toInt() and 0xff
                    writeByte('%'.code)
                    // For byte 0xC3 the high nibble 0xC gives 'C' and the low nibble 3 gives '3'.
                    writeByte(HEX_DIGITS[(b shr 4) and 0xf].code)
                    writeByte(HEX_DIGITS[b and 0xf].code)
                }
            } else {
                // This character doesn't need encoding. Just copy it over.
                writeUtf8CodePoint(codePoint)
            }
            i += Character.charCount(codePoint)
        }
    }

    private fun Buffer.writePercentDecoded(
        encoded: String,
        pos: Int,
        limit: Int,
        plusIsSpace: Boolean
    ) {
        var i = pos
        while (i < limit) {
            val codePoint = encoded.codePointAt(i)
            when {
                // A '%' too near the end or followed by a non-hex digit falls through and is
                // copied literally.
                codePoint == '%'.code && i + 2 < limit -> {
                    val d1 = encoded[i + 1].parseHexDigit()
                    val d2 = encoded[i + 2].parseHexDigit()
                    if (d1 != -1 && d2 != -1) {
                        // Writes a raw byte; consecutive bytes such as "%C3%A9" join into one
                        // UTF-8 character when the buffer is read.
                        writeByte((d1 shl 4) + d2)
                        // Skips both hex digits here, then the '%' itself on the next line.
                        i += 2
                        i += Character.charCount(codePoint)
                        continue
                    }
                }

                codePoint == '+'.code && plusIsSpace -> {
                    writeByte(' '.code)
                    i += Character.charCount(codePoint)
                    continue
                }
            }

            writeUtf8CodePoint(codePoint)
            i += Character.charCount(codePoint)
        }
    }

    /** Uppercase. */
    private val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
}
