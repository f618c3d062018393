package de0

/**
 * What the address card shows: the address, when it is available, and whether its map and bottom
 * areas are shown as tappable.
 */
sealed interface AddressCard {
    data class Details(
        val address: String,
        val availabilityText: String,
        val onMapClick: Boolean,
        val onBottomClick: Boolean,
    ) : AddressCard
}
