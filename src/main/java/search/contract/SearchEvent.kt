/*
 * The search screen's user actions as one sealed type; the objects carry no data, while the data
 * classes carry a clicked filter with its map flag or an address search result.
 */
package search.contract

import filters.FilterPoint
import search.address.viewmodel.SearchAddressResult

sealed interface SearchEvent {

    data object PharmacyBsdDismissed : SearchEvent

    data object OnListButtonClicked : SearchEvent

    data object OnMapButtonClicked : SearchEvent

    data object ClearSearch : SearchEvent

    data object OpenSearch : SearchEvent

    data class OnFilterClick(
        val filter: FilterPoint,
        val isMapFilter: Boolean
    ) : SearchEvent

    data class SetNewSelectedAddress(val searchResult: SearchAddressResult) : SearchEvent

}
