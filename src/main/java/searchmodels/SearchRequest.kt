package searchmodels

/** A text search: the [query] the user typed (may be empty). */
data class SearchRequest(val query: String)
