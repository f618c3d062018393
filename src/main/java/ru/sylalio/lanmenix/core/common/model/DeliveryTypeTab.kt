/*
 * Maps integer codes to delivery tabs with display titles; fromValue returns UNKNOWN for null or
 * unmatched codes, for example 5.
 */
package ru.sylalio.lanmenix.core.common.model

enum class DeliveryTypeTab(val value: Int, val title: String) {
    PICKUP(value = 0, "Pickup"),
    DELIVERY(value = 1, "Delivery"),
    UNKNOWN(value = 2, "Unknown");

    val isDelivery: Boolean get() = this == DELIVERY

    companion object {
        val default: DeliveryTypeTab
            get() = UNKNOWN

        /**
         * Evaluated once when the companion initialises, and false because the default is UNKNOWN.
         */
        val defaultIsDelivery = default.isDelivery

        fun fromValue(value: Int?): DeliveryTypeTab {
            return values().find { it.value == value } ?: default
        }
    }
}
