package ru.alneria.sdk

/**
 * Tagged union: index picks the variant and value holds its payload; index and payload type must
 * always agree.
 */
class KeySource private constructor(val value: Any?, @PublishedApi internal val index: Byte) {
    /**
     * Load key from asset file
     */
    constructor(fromAsset: KeyFromAsset) : this(fromAsset, 0)
    /**
     * Load key from file
     */
    constructor(fromFile: KeyFromFile) : this(fromFile, 1)
    /**
     * Use provided key
     */
    constructor(fromString: KeyFromString) : this(fromString, 2)

    /**
     * Returns [value] if it holds a [KeyFromAsset] or `null` if it is another variant.
     */
    val asFromAsset: KeyFromAsset?
        get() = if (index == 0.toByte()) value as KeyFromAsset? else null

    /**
     * Returns [value] if it holds a [KeyFromFile] or `null` if it is another variant.
     */
    val asFromFile: KeyFromFile?
        get() = if (index == 1.toByte()) value as KeyFromFile? else null

    /**
     * Returns [value] if it holds a [KeyFromString] or `null` if it is another variant.
     */
    val asFromString: KeyFromString?
        get() = if (index == 2.toByte()) value as KeyFromString? else null

    /**
     * Returns `true` if it holds a [KeyFromAsset] or `false` if it is another variant.
     */
    fun isFromAsset(): Boolean = index == 0.toByte()

    /**
     * Returns `true` if it holds a [KeyFromFile] or `false` if it is another variant.
     */
    fun isFromFile(): Boolean = index == 1.toByte()

    /**
     * Returns `true` if it holds a [KeyFromString] or `false` if it is another variant.
     */
    fun isFromString(): Boolean = index == 2.toByte()

    /**
     * Two sources are equal only with the same index and an equal payload, so different variants
     * never compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeySource) return false
        return index == other.index && value == other.value
    }

    /**
     * Index is mixed into the hash so equal payloads of different variants usually hash apart; a
     * null value adds 0.
     */
    override fun hashCode(): Int = index * 31 + (value?.hashCode() ?: 0)

    /**
     * Only the payload is printed, so the variant shows through the payload's own toString.
     */
    override fun toString(): String = "KeySource($value)"

    /**
     * Match all possible variants of [KeySource].
     *
     * @param fromAsset match block for a [KeyFromAsset] variant
     * @param fromFile match block for a [KeyFromFile] variant
     * @param fromString match block for a [KeyFromString] variant
     * @return result of the match.
     */
    inline fun <T : Any>  match(
        fromAsset: (KeyFromAsset) -> T,
        fromFile: (KeyFromFile) -> T,
        fromString: (KeyFromString) -> T
    ): T = when (this.index.toInt()) {
        // Index 0 is always built from a KeyFromAsset, so this cast holds; a new variant needs a
        // new index here and in the constructors.
        0 -> fromAsset(this.value as KeyFromAsset)
        1 -> fromFile(this.value as KeyFromFile)
        2 -> fromString(this.value as KeyFromString)
        else -> throw RuntimeException("Invalid variant index")
    }

    /**
     * Empty companion gives a target for extension functions declared elsewhere.
     */
    companion object
}
