package search.screen

import search.address.viewmodel.SearchSuggestItem

/** What the user does in the address search sheet: types, picks a suggestion, clears the search. */
sealed interface ScreenAction {
    data class QueryChanged(val query: String) : ScreenAction
    data class SuggestionSelected(val suggestion: SearchSuggestItem) : ScreenAction
    data object ResetSearch : ScreenAction
}
