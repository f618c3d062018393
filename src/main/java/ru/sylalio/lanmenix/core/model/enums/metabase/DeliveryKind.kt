/*
 * Pairs each delivery option with a title string, including combined REGULAR_DELIVERY_AND_PICKUP
 * and a STUB entry.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class DeliveryKind(val title: String) {
    REGULAR("Regular delivery"),
    FAST("Fast delivery"),
    PICKUP("Pick up"),
    DELIVERY_NOT_AVAILABLE("Delivery not available"),
    STUB("Stub!"),
    REGULAR_DELIVERY_AND_PICKUP("Regular delivery and pickup"),
    ONLY_PICKUP("Only pickup");
}
