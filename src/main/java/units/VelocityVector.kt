/*
 * Packs two Float velocity components into one Long; arithmetic unpacks both halves, computes in
 * Float and repacks them in the same layout.
 */
package units

// x хранится в старших 32 битах, y — в младших.
@JvmInline
public value class VelocityVector(
    private val packedValue: Long
) {
    public val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * Converting the masked Long to Int keeps bit 31 as the sign bit of y.
     */
    public val y: Float
        get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /**
     * y is masked before or-ing because toLong sign-extends a negative y, which would otherwise
     * overwrite the x half.
     */
    public fun copy(x: Float = this.x, y: Float = this.y): VelocityVector =
        VelocityVector((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))

    public operator fun minus(other: VelocityVector): VelocityVector {
        val newX = x - other.x
        val newY = y - other.y
        return VelocityVector((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xffffffffL))
    }

    public operator fun plus(other: VelocityVector): VelocityVector {
        val newX = x + other.x
        val newY = y + other.y
        return VelocityVector((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xffffffffL))
    }

    public operator fun times(operand: Float): VelocityVector {
        val newX = x * operand
        val newY = y * operand
        return VelocityVector((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xffffffffL))
    }

    override fun toString(): String = "(" + x + ", " + y + ") px/sec"

    public companion object {
        /**
         * Both halves are +0.0f bit patterns, so x and y each read 0.0.
         */
        public val Zero: VelocityVector = VelocityVector(0L)
    }
}
