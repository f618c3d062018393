/*
 * The states of the delivery-info sheet: nothing yet, loading, nothing to show, or the content of
 * its fast-delivery, delivery and pickup rows.
 */
package ru.sylalio.lanmenix.delivery.map.info

import ru.sylalio.lanmenix.delivery.map.info.sheetview.FastDeliveryState
import ru.sylalio.lanmenix.delivery.map.info.sheetview.PickupState

/** What DeliveryInfoBottomSheetView shows. */
sealed class DeliveryInfoState {

    object Idle : DeliveryInfoState()

    object Loading : DeliveryInfoState()

    object Empty : DeliveryInfoState()

    /**
     * Content carries one state for each row of the sheet.
     */
    data class Content(
        val fastDelivery: FastDeliveryState,
        val deliverySubtitle: DeliverySubtitleState,
        val pickup: PickupState,
    ) : DeliveryInfoState()
}
