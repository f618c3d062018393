package app.profile2

/** What a product search hands its screen: a mode's results, re-sent when the cart changed ([fromCart]). */
sealed interface SearchResult {
    data class Results(
        val category: SearchMode,
        val items: List<SearchRequest?>,
        val fromCart: Boolean,
    ) : SearchResult
}
