package search.address.viewmodel

/** What the address search accepts: an address down to the house, or any address. */
enum class AddressSearchMode {
    WITH_HOUSE,
    ANY,
}
