/*
 * Holds the address-editing screen state, with empty, non-deletable, not-loading defaults.
 */
package app.address2

data class EditAddressViewState(
    val address: String = "",
    val canDelete: Boolean = false,
    val loading: Boolean = false,
)
