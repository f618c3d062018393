package ru.sylalio.lanmenix.designsystem.deliverytype

import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab

/** The checkout's delivery types by the id the checkout extras carry (the same ids as [DeliveryTypeTab]). */
enum class DeliveryType(val id: Int) {
    PICKUP(DeliveryTypeTab.PICKUP.value),
    DELIVERY(DeliveryTypeTab.DELIVERY.value),
    UNKNOWN(DeliveryTypeTab.UNKNOWN.value);

    companion object {
        fun defaultType(): DeliveryType = entries.first { it.id == DeliveryTypeTab.default.value }
    }
}
