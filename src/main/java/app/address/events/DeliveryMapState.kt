/*
 * Immutable state of the delivery map screen; every field has a default, so DeliveryMapState()
 * gives a hidden informer with no message, a disabled SAVE button and a blank AddressFields.
 */
package app.address.events

data class DeliveryMapState(
    val regionName: String = "",
    val addressWithStreetAndHouse: String = "",
    val confirmAddressButtonState: AddressButtonState = AddressButtonState.SAVE,
    val confirmAddressButtonEnabled: Boolean = false,
    val isDeleteVisible: Boolean = false,
    val isScreenStateConfirmAddressUnFolded: Boolean = false,
    val isLoading: Boolean = false,
    val informerViewState: InformerViewState = InformerViewState(
        isVisible = false,
        errorMessage = null,
    ),
    val addressFields: AddressFields = AddressFields(),
)
