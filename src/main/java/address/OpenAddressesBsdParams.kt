/*
 * Carries the address list to show and the id of the selected one.
 */
package address

data class OpenAddressesBsdParams(
    val data: List<AddressUiModel>,
    val selectedAddressId: String,
)
