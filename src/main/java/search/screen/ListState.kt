/*
 * Models what the address suggestion list shows: an error status, a list of suggestions, or
 * nothing.
 */
package search.screen

import app.address.SearchStatus
import search.address.viewmodel.SearchSuggestItem
import ru.sylalio.lanmenix.searchview.compose.AddressSearchViewModel.AddressInputStep

sealed class ListState {

    data class Error(val error: SearchStatus) : ListState()

    /**
     * initStep defaults to null when the list carries no input step.
     */
    data class ShowList(
        val suggests: List<SearchSuggestItem>,
        val initStep: AddressInputStep? = null
    ) : ListState()

    data object ShowNothing : ListState()
}
