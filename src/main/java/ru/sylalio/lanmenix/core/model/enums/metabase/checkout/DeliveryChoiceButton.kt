/*
 * Names the delivery choice controls, each with a fixed title string.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase.checkout

enum class DeliveryChoiceButton(val title: String) {
    DELIVERY_RADIO_BUTTON("Delivery radiobutton"),
    PICKUP_RADIO_BUTTON("Pickup radiobutton"),
    DELIVERY_TIME("Delivery time")
}
