/*
 * States of the delivery row. Every form carries the same visible, enabled and expanded flags, so
 * a renderer can read them without knowing the subtype. Only Known adds data: the address and when
 * delivery becomes free.
 */
package ru.sylalio.lanmenix.delivery.map.info

import order.App42OrderAddress

/** The delivery row of DeliveryInfoBottomSheetView. */
sealed class DeliverySubtitleState(val visible: Boolean, val enabled: Boolean, val expanded: Boolean) {

    class Hidden(visible: Boolean, enabled: Boolean, expanded: Boolean) :
        DeliverySubtitleState(visible, enabled, expanded)

    class Empty(visible: Boolean, enabled: Boolean, expanded: Boolean) :
        DeliverySubtitleState(visible, enabled, expanded)

    class Pending(visible: Boolean, enabled: Boolean, expanded: Boolean) :
        DeliverySubtitleState(visible, enabled, expanded)

    /** The nearest delivery time at [address], free from [freeFrom]. */
    class Known(
        val address: App42OrderAddress?,
        val freeFrom: FreeFromState,
        visible: Boolean,
        enabled: Boolean,
        expanded: Boolean,
    ) : DeliverySubtitleState(visible, enabled, expanded)
}
