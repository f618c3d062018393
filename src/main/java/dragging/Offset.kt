package dragging

import androidx.compose.ui.geometry.Offset as ComposeOffset

/**
 * Java face of Compose's packed [ComposeOffset] (x in the high 32 bits, y in the low, as Float bits):
 * its own companion and operators are name-mangled for Java callers.
 */
class Offset private constructor() {
    companion object companion {
        fun zeroPacked(): Long = pack(ComposeOffset.Zero)

        @JvmStatic
        fun plus(a: Long, b: Long): Long = pack(unpack(a) + unpack(b))

        fun pack(offset: ComposeOffset): Long =
            (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xFFFFFFFFL)

        fun unpack(packed: Long): ComposeOffset =
            ComposeOffset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
    }
}
