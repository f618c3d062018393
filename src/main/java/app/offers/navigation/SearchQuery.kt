/*
 * Offers-list type holding a query plus filters, with equality, hashing and text all using both
 * fields.
 */
package app.offers.navigation

class SearchQuery(val query: String, private val filters: String = "") : OffersListType() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchQuery) return false

        if (query != other.query) return false
        if (filters != other.filters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        // With query "a" and filters "b" this gives 31*97+98 = 3105.
        result = 31 * result + filters.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchQueryType(query=$query, filters=$filters)"
    }


}
