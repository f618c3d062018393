/*
 * Holds the map screen's display state, with defaults: empty texts, no loading and no permissions
 * granted.
 */
package app.address.event

data class UserAddressMapState(
    val regionName: String = "",
    val addressWithStreetAndHouse: String = "",
    val behavior: UserAddressWelcomeBottomSheetBehavior = UserAddressWelcomeBottomSheetBehavior(),
    val isLoading: Boolean = false,
    val thereArePermissionsGranted: Boolean = false
)
