package ru.sylalio.lanmenix.checkout.view.delivery.delivery

/**
 * Delivery state with the first two flags off and everything else left at its default.
 * A shared instance; unlike DeliveryDefault it keeps the inherited equals, hashCode and toString.
 */
object DeliveryNone : DeliveryState(
    // Every flag given is off and no slot is given; the remaining fields keep the superclass
    // defaults.
    enabled = false,
    visible = false,
)
