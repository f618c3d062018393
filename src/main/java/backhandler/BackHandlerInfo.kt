/*
 * Identifies a back handler by an owner object plus a long composite key; two instances are equal
 * only when both match, so they can serve as map or set keys.
 */
package backhandler

import app.belverix.BackHandlerKey

internal class BackHandlerInfo(
    private val owner: Any,
    private val compositeKey: Long,
) : BackHandlerKey() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BackHandlerInfo) return false

        if (owner != other.owner) return false
        if (compositeKey != other.compositeKey) return false

        return true
    }

    /**
     * Mixes the same two fields equals compares with the usual 31 multiplier, keeping hashes
     * consistent with equality.
     */
    override fun hashCode(): Int {
        var result = owner.hashCode()
        result = 31 * result + compositeKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "BackHandlerInfo(owner=$owner, compositeKey=$compositeKey)"
    }
}
