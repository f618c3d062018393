/*
 * Identifies a predictive back handler by an owner object plus a long composite key; equality
 * needs both to match and the other object to be this exact class.
 */
package backhandler

import app.belverix.BackHandlerKey

internal class PredictiveBackHandlerInfo(
    private val owner: Any,
    private val compositeKey: Long,
) : BackHandlerKey() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PredictiveBackHandlerInfo) return false

        if (owner != other.owner) return false
        if (compositeKey != other.compositeKey) return false

        return true
    }

    /**
     * Combines the owner hash and key hash with the 31 multiplier, matching the fields equals
     * checks.
     */
    override fun hashCode(): Int {
        var result = owner.hashCode()
        result = 31 * result + compositeKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "PredictiveBackHandlerInfo(owner=$owner, compositeKey=$compositeKey)"
    }
}
