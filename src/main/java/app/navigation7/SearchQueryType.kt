package app.navigation7

/**
 * Screen descriptor for a search result keyed by query, optional filters and an isPopular flag.
 */
class SearchQueryType(
    val query: String,
    val filters: String = "",
    private val isPopular: Boolean = false
) : ScreenType() {
    /**
     * isPopular is private yet still takes part in equality, hashing and toString, so a popular
     * and a plain search with the same query differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchQueryType) return false

        if (query != other.query) return false
        if (filters != other.filters) return false
        if (isPopular != other.isPopular) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + isPopular.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchQueryType(query=$query, filters=$filters, isPopular=$isPopular)"
    }
}
