package app.address

import search.address.viewmodel.SearchAddressResult

/** What the address search sheet hands back: the chosen address with the suggestion it came from. */
sealed interface SearchEffect {
    data class AddressSelected(val result: SearchAddressResult) : SearchEffect
}
