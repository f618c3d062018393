/*
 * Wraps a Long as a text unit tag, with three named constants and a readable name for each.
 */
package units

@JvmInline
public value class TextUnit @PublishedApi internal constructor(
    private val packedValue: Long
) {
    /**
     * Compares the whole packed value, so Sp with any nonzero lower bits prints Invalid.
     */
    override fun toString(): String = when (this) {
        Unspecified -> "Unspecified"
        Sp -> "Sp"
        Em -> "Em"
        else -> "Invalid"
    }

    public companion object {
        // Тип единицы хранится в старших 32 битах.
        public val Unspecified: TextUnit = TextUnit(0L)

        public val Sp: TextUnit = TextUnit(0x100000000L)

        public val Em: TextUnit = TextUnit(0x200000000L)
    }
}
