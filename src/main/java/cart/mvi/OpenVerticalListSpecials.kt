/*
 * Cart UI effect carrying two id arrays, a strategy and an optional slot; equality and hashing are
 * overridden so the arrays compare by content.
 */
package cart.mvi

import app.recommendation2.RecommendationSlot

data class OpenVerticalListSpecials(

    // ids
    val ids: IntArray,

    // strategy
    val strategy: String,

    // similar ids
    val similarIds: IntArray,

    val neonEventName: RecommendationSlot?

) : CartUiEffect {

    /**
     * Arrays compare by contents, so two effects with equal ids held in separate arrays are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OpenVerticalListSpecials

        if (!ids.contentEquals(other.ids)) return false
        if (strategy != other.strategy) return false
        if (!similarIds.contentEquals(other.similarIds)) return false
        return neonEventName == other.neonEventName
    }

    /**
     * Mixes content hashes with factor 31, matching equals; a null slot adds 0.
     */
    override fun hashCode(): Int {
        var result = ids.contentHashCode()
        result = 31 * result + strategy.hashCode()
        result = 31 * result + similarIds.contentHashCode()
        result = 31 * result + (neonEventName?.hashCode() ?: 0)
        return result
    }
}
