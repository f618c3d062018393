package app.text

/**
 * Decodes the UTF-8 bytes from [beginIndex] until [endIndex],
 * replacing malformed sequences with U+FFFD.
 */
fun ByteArray.decodeUtf8(
    beginIndex: Int = 0,
    endIndex: Int = size
): String {
    // Rejects a negative start, an end past the array, or a reversed range before any byte is
    // read.
    if (beginIndex < 0 || endIndex > size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=$size beginIndex=$beginIndex endIndex=$endIndex")
    }

    var i = beginIndex
    // Each input byte yields at most one UTF-16 char, so the byte count bounds the output; a
    // 4-byte sequence gives two chars.
    val chars = CharArray(endIndex - beginIndex)
    var length = 0
    while (i < endIndex) {
        val b0 = this[i].toInt()
        when {
            b0 >= 0 -> { // 0xxxxxxx: Proper ASCII characters.
                chars[length++] = b0.toChar()
                i++

                // Copy the following ASCII bytes in a tight loop,
                // as that is the common case.
                while (i < endIndex && this[i] >= 0) {
                    chars[length++] = this[i++].toChar()
                }
            }

            // Every byte after the first of a sequence must match 0b10xxxxxx,
            // i.e. (byte and 0b11000000) == 0b10000000.
            // The first byte indicates the length of the sequence.

            b0 shr 5 == -2 -> { // 110xxxxx: Two UTF-8 bytes to represent U+0080..U+07FF
                // Get the two UTF-8 bytes to represent it.
                if (endIndex <= (i + 1)) {
                    // Expected two bytes, but only one was received.
                    chars[length++] = '\ufffd'
                    i++
                } else {
                    // Verify that the second byte is a continuation byte.
                    val b1 = this[i + 1].toInt()
                    if (b1 and 0xc0 != 0x80) {
                        chars[length++] = '\ufffd'
                        i++

                    } else {
                        // The xor with 0x0f80 removes the sign-extended 110 marker of b0 and the
                        // 10 marker of b1. For bytes C3 A9: 0x03 shl 6 xor 0x29 gives 0xE9.
                        val codePoint = b0 shl 6 xor (0x0f80) xor b1
                        // Two-byte forms must encode at least 0x80; smaller values have a shorter
                        // encoding.
                        if (codePoint < 128 /* 0x80 */) {
                            // Overlong encoding.
                            chars[length++] = '\ufffd'
                        } else {
                            chars[length++] = codePoint.toChar()
                        }
                        i += 2
                    }
                }
            }

            b0 shr 4 == -2 -> { // 1110xxxx: Three UTF-8 bytes to represent U+0800..U+FFFF
                // Fewer than three bytes remain, so one replacement stands for the lead byte and
                // at most one following continuation byte.
                if (endIndex <= (i + 2)) { // Boundary OOB check
                    chars[length++] = '\ufffd'
                    i++ // Advance past the first byte
                    if (endIndex > i && this[i].toInt() and 0xc0 == 0x80) {
                        // Also skip the next byte if it is a continuation byte
                        i++
                    }
                } else {
                    val b1 = this[i + 1].toInt()
                    val b2 = this[i + 2].toInt()
                    when {
                        // Verify that both bytes are continuation bytes
                        b1 and 0xc0 != 0x80 -> {
                            chars[length++] = '\ufffd'
                            i++
                        }

                        // Only the lead and b1 are consumed here; b2 is decoded again as the start
                        // of the next sequence.
                        b2 and 0xc0 != 0x80 -> {
                            chars[length++] = '\ufffd'
                            i += 2
                        }

                        else -> {
                            // The constant clears the marker and sign-extension bits.
                            val codePoint = b0 shl 12 xor
                                    (b1 shl 6) xor
                                    (0xfffe1f80.toInt()) xor
                                    b2
                            // Three-byte forms must encode at least 0x800 (2048).
                            if (codePoint < 2048) {
                                // Overlong encoding.
                                chars[length++] = '\ufffd'
                            } else if (codePoint in 0xd800..0xdfff) {
                                // Surrogate code points are not valid.
                                chars[length++] = '\ufffd'
                            } else {
                                chars[length++] = codePoint.toChar()
                            }
                            i += 3
                        }
                    }
                }
            }

            b0 shr 3 == -2 -> { // 11110xxx: Four UTF-8 bytes to represent U+10000..U+10FFFF
                // 11110___ >> 3 == -2
                if (endIndex <= (i + 3)) {
                    // Not enough bytes left for the whole sequence; skip the first byte
                    // and the continuation bytes that follow it.
                    chars[length++] = '\ufffd'
                    // Counts up to two continuation bytes after the lead, so one replacement
                    // covers the whole truncated sequence.
                    var continuationBytesLength = 0
                    do {
                        val currentIndex = i + 1 + continuationBytesLength
                        if (endIndex <= currentIndex ||
                            this[currentIndex].toInt() and 0xc0 != 0x80
                        ) {
                            break
                        }
                        continuationBytesLength++
                    } while (continuationBytesLength < 2)
                    i += 1 + continuationBytesLength
                } else {
                    val b1 = this[i + 1].toInt()
                    if (b1 and 0xc0 != 0x80) {
                        chars[length++] = '\ufffd'
                        i++
                    } else {
                        val b2 = this[i + 2].toInt()
                        if (b2 and 0xc0 != 0x80) {
                            chars[length++] = '\ufffd'
                            i += 2
                        } else {
                            val b3 = this[i + 3].toInt()
                            if (b3 and 0xc0 != 0x80) {
                                chars[length++] = '\ufffd'
                                i += 3
                            } else {
                                // The constant clears the marker and sign-extension bits.
                                val codePoint = (b0 shl 18) xor
                                        (b1 shl 12) xor
                                        (b2 shl 6) xor
                                        b3 xor
                                        // 0x381f80 cancels the markers of all four bytes; b0 shl
                                        // 18 moves its sign bits out of the 21-bit result.
                                        0x381f80
                                // Values above U+10FFFF lie outside Unicode and become U+FFFD.
                                if (codePoint > 0x10ffff) {
                                    chars[length++] = '\ufffd'
                                } else {
                                    // Surrogate code points are not valid.
                                    if (codePoint in 0xd800..0xdfff) {
                                        chars[length++] = '\ufffd'
                                    } else if (codePoint >= 0x10000) {
                                        // Stored as U+10000..U+10FFFF
                                        if (codePoint != 65533) {
                                            // Encode as a UTF-16 surrogate pair.
                                            // High surrogate
                                            chars[length++] = ((codePoint ushr 10) + 0xd7c0).toChar()
                                            // Low surrogate
                                            chars[length++] =
                                                ((codePoint and 0x03ff) + 0xdc00).toChar()
                                        } else {
                                            chars[length++] = '\ufffd'
                                        }
                                    } else {
                                        // Overlong encoding.
                                        chars[length++] = '\ufffd'
                                    }
                                }
                                i += 4
                            }
                        }
                    }
                }
            }

            else -> {
                // The byte isn't a valid UTF-8 lead byte.
                chars[length++] = '\ufffd'
                // Stray continuation bytes and leads 0xF8..0xFF take this branch, one replacement
                // per byte.
                i++
            }
        }
    }

    // Only the filled prefix is returned, because the buffer is sized for the worst case.
    return chars.concatToString(0, length)
}
