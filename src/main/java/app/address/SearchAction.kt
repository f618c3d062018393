package app.address

/** What the address search sheet asks of its model: search for the typed text, take the suggestion at index, or clear the query. */
sealed interface SearchAction {
    data class Query(val text: String) : SearchAction

    data class SelectSuggestion(val index: Int) : SearchAction

    data object ClearQuery : SearchAction
}
