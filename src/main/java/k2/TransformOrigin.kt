package k2

/**
 * Pivot type, with default a property to set an object's pivot point for transformations.
 */
@kotlin.jvm.JvmInline
public value class TransformOrigin(public val packedValue: Long) {
    // Horizontal pivot fraction, stored in the upper 32 bits.
    public fun f(): Float = Float.fromBits((packedValue shr 32).toInt())

    // Vertical pivot fraction, stored in the lower 32 bits.
    public fun g(): Float = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /**
     * Center packs 0.5f into both halves, so f() and g() each return 0.5f and the pivot sits at
     * the middle on both axes.
     */
    public companion object {
        /**
         * The pivot point being in the center of the composable.
         */
        public val Center: TransformOrigin = TransformOrigin(androidx.compose.ui.util.packFloats(0.5f, 0.5f))
    }
}
