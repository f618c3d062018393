/*
 * Wraps Segment's byte accessors in single objects for the ByteReader, ByteWriter and
 * CheckedByteReader interfaces, passing segment, offset and bytes straight through to the matching
 * Segment call.
 */
package memory.access

import memory.Segment

internal val reader = object : ByteReader {
    override fun read(segment: Segment, offset: Int) = segment.getByte(offset)
}

internal val writer = object : ByteWriter {
    override fun writeByte(segment: Segment, offset: Int, b1: Byte) = segment.setByte(offset, b1)
    // Bytes reach Segment in parameter order, so b1 lands in whichever position setThreeBytes
    // treats as first.
    override fun writeThreeBytes(
        segment: Segment,
        offset: Int,
        b1: Byte,
        b2: Byte,
        b3: Byte
    ) = segment.setThreeBytes(offset, b1, b2, b3)

    override fun writeFourBytes(
        segment: Segment,
        offset: Int,
        b1: Byte,
        b2: Byte,
        b3: Byte,
        b4: Byte
    ) = segment.setFourBytes(offset, b1, b2, b3, b4)

    override fun writeTwoBytes(segment: Segment, offset: Int, b1: Byte, b2: Byte) =
        segment.setTwoBytes(offset, b1, b2)

}
/**
 * Forwards through the shared reader, so its results match reader's exactly.
 */
private val checkedReader = object : CheckedByteReader {
    override fun read(segment: Segment, offset: Int) = reader.read(segment, offset)
}
