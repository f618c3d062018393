/*
 * Holds one of three certificate sources: system, a file or an asset. A byte index records which
 * public constructor was used. The is and as properties, match, equals and hashCode all branch on
 * that index, and the private primary constructor keeps index and value in step.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.SystemCertificate

class Certificate private constructor(val value: Any?, private val index: Byte) {

    val isSystem: Boolean
        get() = index == 0.toByte()

    val isFromFile: Boolean
        get() = index == 1.toByte()

    val isFromAsset: Boolean
        get() = index == 2.toByte()

    constructor(system: SystemCertificate) : this(system, 0.toByte())
    constructor(fromFile: CertificateFromFile) : this(fromFile, 1.toByte())
    constructor(fromAsset: CertificateFromAsset) : this(fromAsset, 2.toByte())

    fun <T> match(
            system: (SystemCertificate) -> T,
            fromFile: (CertificateFromFile) -> T,
            fromAsset: (CertificateFromAsset) -> T
    ): T {
        // Calls exactly one of the three handlers, chosen by the stored index; the casts cannot
        // fail because each index is set only with its matching type.
        return when (index.toInt()) {
            0 -> system((value as SystemCertificate))
            1 -> fromFile((value as CertificateFromFile))
            2 -> fromAsset((value as CertificateFromAsset))
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    /**
     * Each as property returns the value only for its own variant and null otherwise.
     */
    val asSystem: SystemCertificate?
        get() = if (index == 0.toByte()) value as SystemCertificate else null

    val asFromFile: CertificateFromFile?
        get() = if (index == 1.toByte()) value as CertificateFromFile else null

    val asFromAsset: CertificateFromAsset?
        get() = if (index == 2.toByte()) value as CertificateFromAsset else null

    override fun toString(): String {
        return "Certificate($value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Certificate) return false
        // Two certificates are equal only if they are the same variant and hold equal values.
        return this.index == other.index && this.value == other.value
    }

    override fun hashCode(): Int {
        // Byte times Int gives an Int, so a file certificate (index 1) whose value hashes to 10
        // gets 1 * 31 + 10 = 41.
        return this.index * 31 + (this.value?.hashCode() ?: 0)
    }

    companion object
}
