/*
 * Screen descriptor for expiring goods, keyed by a query and optional filters. Hand-written equals
 * and hashCode treat two instances with the same query and filters as the same screen.
 */
package app.navigation7

class ExpiringGoodsType(val query: String, private val filters: String = "") : ScreenType() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpiringGoodsType) return false

        if (query != other.query) return false
        if (filters != other.filters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + filters.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExpiringGoodsType(query=$query, filters=$filters)"
    }
}
