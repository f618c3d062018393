package ru.sylalio.lanmenix.delivery.map.info.sheetview

/**
 * The pickup row of DeliveryInfoBottomSheetView (another version's state; the Compose
 * DeliveryInfoBottomSheet reads the package's own PickupState).
 */
sealed class PickupState(val enabled: Boolean) {

    class Closed(enabled: Boolean) : PickupState(enabled)

    class Unavailable(enabled: Boolean) : PickupState(enabled)

    /** [count] pharmacies nearby. */
    class Available(val count: Int, enabled: Boolean) : PickupState(enabled)
}
