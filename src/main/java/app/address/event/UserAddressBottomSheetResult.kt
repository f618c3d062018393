package app.address.event

/**
 * What the delivery-info sheet hands back to the address map: the address was confirmed and the
 * map is left, the sheet was dismissed, or the address is to be changed.
 */
sealed interface UserAddressBottomSheetResult {
    data object NavigateBack : UserAddressBottomSheetResult
    data object HideUserAddressBottomSheet : UserAddressBottomSheetResult
    data object ChangeAddress : UserAddressBottomSheetResult
}
