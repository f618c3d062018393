package search.screen

import search.address.viewmodel.SearchAddressResult

/** The address search's outcome: the chosen suggestion resolved to an address. */
sealed interface SearchEffect {
    data class Resolved(val result: SearchAddressResult) : SearchEffect
}
