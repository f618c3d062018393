// Stand-in for the image loader's internal bounded search over a buffered source (Coil's own helper, internal to
// the library, so the decompiled SvgDetector can't call it there): finds a byte string between two indexes.
@file:JvmName("SourceSearch")

package image.request

import okio.BufferedSource
import okio.ByteString

/**
 * Index of [bytes] in the source between [fromIndex] and [toIndex] (the match must end before
 * [toIndex]), or -1; reads no further than [toIndex].
 */
fun indexOf(source: BufferedSource, bytes: ByteString, fromIndex: Long, toIndex: Long): Long {
    require(bytes.size > 0) { "bytes is empty" }
    val firstByte = bytes[0]
    val lastIndex = toIndex - bytes.size
    var currentIndex = fromIndex
    while (currentIndex < lastIndex) {
        currentIndex = source.indexOf(firstByte, currentIndex, lastIndex)
        if (currentIndex == -1L || source.rangeEquals(currentIndex, bytes)) return currentIndex
        currentIndex++
    }
    return -1L
}
