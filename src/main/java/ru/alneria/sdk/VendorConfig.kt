package ru.alneria.sdk

/**
 * Tagged union like KeySource, with an extra none variant at index 0, so the indices are shifted
 * by one.
 */
class VendorConfig private constructor(val value: Any?, @PublishedApi internal val index: Byte) {
    /**
     * Use no vendor configuration.
     */
    constructor() : this(Unit, 0)
    /**
     * Get vendor configuration from an asset
     */
    constructor(fromAsset: VendorConfigFromAsset) : this(fromAsset, 1)
    /**
     * Get vendor configuration from file
     */
    constructor(fromFile: VendorConfigFromFile) : this(fromFile, 2)
    /**
     * Get vendor configuration from string
     */
    constructor(fromString: VendorConfigFromString) : this(fromString, 3)

    /**
     * Returns [value] if it holds a [VendorConfigFromAsset] or `null` if it is another variant.
     */
    val asFromAsset: VendorConfigFromAsset?
        get() = if (index == 1.toByte()) value as VendorConfigFromAsset? else null

    /**
     * Returns [value] if it holds a [VendorConfigFromFile] or `null` if it is another variant.
     */
    val asFromFile: VendorConfigFromFile?
        get() = if (index == 2.toByte()) value as VendorConfigFromFile? else null

    /**
     * Returns [value] if it holds a [VendorConfigFromString] or `null` if it is another variant.
     */
    val asFromString: VendorConfigFromString?
        get() = if (index == 3.toByte()) value as VendorConfigFromString? else null

    /**
     * Returns `true` if no vendor configuration is used or `false` if it is another variant.
     */
    fun isNone(): Boolean = index == 0.toByte()

    /**
     * Returns `true` if it holds a [VendorConfigFromAsset] or `false` if it is another variant.
     */
    fun isFromAsset(): Boolean = index == 1.toByte()

    /**
     * Returns `true` if it holds a [VendorConfigFromFile] or `false` if it is another variant.
     */
    fun isFromFile(): Boolean = index == 2.toByte()

    /**
     * Returns `true` if it holds a [VendorConfigFromString] or `false` if it is another variant.
     */
    fun isFromString(): Boolean = index == 3.toByte()

    /**
     * Equality needs both a matching index and an equal payload; two none values are equal because
     * Unit equals Unit.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VendorConfig) return false
        return index == other.index && value == other.value
    }

    /**
     * Index times 31 plus payload hash; for none, 0 * 31 + Unit.hashCode().
     */
    override fun hashCode(): Int = index * 31 + (value?.hashCode() ?: 0)

    /**
     * For none this prints the Unit payload rather than a variant name.
     */
    override fun toString(): String = "VendorConfig($value)"

    /**
     * Match all possible variants of [VendorConfig].
     *
     * @param none match block for the variant without vendor configuration
     * @param fromAsset match block for a [VendorConfigFromAsset] variant
     * @param fromFile match block for a [VendorConfigFromFile] variant
     * @param fromString match block for a [VendorConfigFromString] variant
     * @return result of the match.
     */
    inline fun <T : Any>  match(
        none: () -> T,
        fromAsset: (VendorConfigFromAsset) -> T,
        fromFile: (VendorConfigFromFile) -> T,
        fromString: (VendorConfigFromString) -> T
    ): T = when (this.index.toInt()) {
        // None carries no payload, so its block takes no argument.
        0 -> none()
        // Indices 1–3 match the constructors; renumbering one side without the other breaks these
        // casts.
        1 -> fromAsset(this.value as VendorConfigFromAsset)
        2 -> fromFile(this.value as VendorConfigFromFile)
        3 -> fromString(this.value as VendorConfigFromString)
        else -> throw RuntimeException("Invalid variant index")
    }

    /**
     * Empty companion gives a target for extension functions declared elsewhere.
     */
    companion object
}
