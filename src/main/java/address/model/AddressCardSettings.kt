/*
 * Address card display options; delivery-only filtering stays off unless set.
 */
package address.model

data class AddressCardSettings(
    val showOnlyDeliveryAddress: Boolean = false
)
