/*
 * Bottom sheet state: a shown flag and two nullable integers, all defaulted.
 */
package app.address.event

data class UserAddressWelcomeBottomSheetBehavior(
    val isShown: Boolean = false,
    val error: Int? = null,
    val updateCartCount: Int? = null
)
