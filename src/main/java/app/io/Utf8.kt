/*
 * Counts how many UTF-16 chars a prefix of UTF-8 bytes occupies, rejecting malformed sequences and
 * most control characters. It also holds a lowercase hex digit table and a helper that writes a
 * slice of a ByteString into an okio Buffer.
 */
package app.io

import okio.Buffer
import okio.ByteString

@PublishedApi
internal val hexDigits: CharArray = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  )

fun utf8Size(bs: ByteArray, prefix: Int): Int {
  return utf8SizePrefix(bs, prefix)
}

/**
 * Returns the number of UTF-16 chars taken by the first [prefix] code points of [bs],
 * or -1 if a control character (other than '\n' and '\r') or a malformed sequence comes first.
 */
private fun utf8SizePrefix(bs: ByteArray, prefix: Int): Int {
  val length = bs.size
  var charCount = 0
  var codePointIndex = 0
  var i = 0
  while (i < length) {
    // Bytes are read as signed Ints, so any byte from 0x80 upward is negative, and b0 >= 0 selects
    // a one-byte ASCII code point.
    val b0 = bs[i].toInt()
    val codePoint = when {
      b0 >= 0 -> {
        // 0xxxxxxx
        i += 1
        b0
      }
      // Shifting keeps the sign bits: a byte 110xxxxx such as 0xC3 (-61) gives -61 shr 5 = -2,
      // while a continuation byte 10xxxxxx gives -3 and fails every lead test.
      b0 shr 5 == -0x2 -> {
        // 110xxxxx 10xxxxxx
        if (i + 1 >= length) {
          // A bad sequence sitting right after the counted prefix does not matter, so the loop
          // stops and returns the count so far instead of -1.
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val b1 = bs[i + 1].toInt()
        if (b1 and 0xc0 != 0x80) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        // The xor constant cancels both the sign extension and the marker bits; for C3 A9,
        // 0xFFFFF0C0 xor 0xFFFFF029 gives 0xE9.
        val decoded = b0 shl 6 xor (b1 xor 0x0f80)
        // Values under 0x80 are overlong encodings of ASCII and are rejected.
        if (decoded < 0x0080) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        i += 2
        decoded
      }
      b0 shr 4 == -0x2 -> {
        // 1110xxxx 10xxxxxx 10xxxxxx
        if (i + 2 >= length) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val b1 = bs[i + 1].toInt()
        if (b1 and 0xc0 != 0x80) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val b2 = bs[i + 2].toInt()
        if (b2 and 0xc0 != 0x80) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val decoded = b0 shl 12 xor (b2 xor -0x1e080 xor (b1 shl 6))
        if (decoded < 0x0800) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        if (decoded in 0xd800..0xdfff) {
          // Surrogate character.
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        i += 3
        decoded
      }
      b0 shr 3 == -0x2 -> {
        // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
        if (i + 3 >= length) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val b1 = bs[i + 1].toInt()
        if (b1 and 0xc0 != 0x80) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val b2 = bs[i + 2].toInt()
        if (b2 and 0xc0 != 0x80) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val b3 = bs[i + 3].toInt()
        if (b3 and 0xc0 != 0x80) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        val decoded = b0 shl 18 xor (b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12))
        if (decoded > 0x10ffff) {
          // Outside of the Unicode range.
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        if (decoded in 0xd800..0xdfff) {
          // Surrogate character.
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        // A four-byte form under 0x10000 is overlong.
        if (decoded < 0x10000) {
          if (codePointIndex == prefix) {
            break
          }
          return -1
        }
        i += 4
        decoded
      }
      else -> {
        // Reached for a stray continuation byte or a lead byte of 0xF8 or more.
        if (codePointIndex == prefix) {
          break
        }
        return -1
      }
    }
    // The code point at index prefix is decoded but not counted; with prefix 2, code points 0 and
    // 1 are summed and the count is returned here on the third.
    if (codePointIndex++ == prefix) {
      return charCount
    }
    // Rejects C0 controls other than LF and CR, DEL together with the C1 range up to 159, and
    // U+FFFD.
    if (codePoint != 10 && codePoint != 13 &&
      (codePoint in 0 until 32 || codePoint in 127 until 160) || codePoint == 0xfffd
    ) {
      return -1
    }
    // Code points from U+10000 up need a surrogate pair, so they count as two chars.
    charCount += if (codePoint < 0x10000) 1 else 2
  }
  // Input ran out before prefix code points were seen, so the count covers the whole array.
  return charCount
}

fun ByteString.writeBytesTo(buffer: Buffer, offset: Int, byteCount: Int) {
  val buf = this.toByteArray()
  // Writes byteCount bytes starting at offset from the full copied array.
  buffer.write(buf, offset, byteCount)
}
