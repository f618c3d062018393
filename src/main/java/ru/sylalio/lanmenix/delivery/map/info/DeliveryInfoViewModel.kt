/*
 * The contract between the delivery-info sheet and its model: flows that the sheet collects, and
 * calls that it makes on clicks and input.
 */
package ru.sylalio.lanmenix.delivery.map.info

import app.user.model.SavedAddress
import app.region.Region
import kotlinx.coroutines.flow.Flow

/** What DeliveryInfoBottomSheetView renders and whom it tells of its clicks and setters. */
interface DeliveryInfoViewModel {

    /**
     * state decides which DeliveryInfoState form the sheet draws.
     */
    fun state(): Flow<DeliveryInfoState>

    fun addressText(): Flow<String>

    fun addressTextChanges(): Flow<String>

    fun confirmEvents(): Flow<Unit>

    fun pickedAddresses(): Flow<SavedAddress>

    fun onAddressFieldClick()

    fun onCloseClick()

    fun onChooseAddressClick()

    fun pickAddress(address: SavedAddress)

    fun updateAddressText(text: String)

    fun setWrongAddressError(address: SavedAddress)

    fun setRegion(region: Region)
}
