package ru.sylalio.lanmenix.delivery.map.info

/** When delivery is free, in DeliveryInfoBottomSheetView. */
sealed class FreeFromState {

    /** Delivery is never free. */
    object None : FreeFromState()

    /** Delivery is always free. */
    object All : FreeFromState()

    /** Delivery is free from an order of [value] roubles. */
    data class Amount(val value: Double) : FreeFromState()
}
