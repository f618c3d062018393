/*
 * Holds one immutable snapshot of the search screen; every field has a default, so
 * SearchScreenState() is the empty, non-loading start state.
 */
package app.search3

import app.search.model.SuggestOffer
import app.search.model.SuggestOffers

data class SearchScreenState(
    val history: List<String> = emptyList(),
    val popularSuggests: List<String> = emptyList(),
    val popularSuggestOffers: List<SuggestOffer> = emptyList(),
    val suggests: SuggestOffers = SuggestOffers(),
    val suggestsState: SuggestMode = SuggestMode.Suggests,
    val searchQuery: String = "",
    val idsInCart: List<Int> = emptyList(),
    val isLoading: Boolean = false
)
