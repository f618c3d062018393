package ru.sylalio.lanmenix.checkout.view.delivery.delivery

/**
 * Default delivery state that uses the default slot. A data object: any other DeliveryDefault
 * counts as equal, so code comparing states does not depend on there being a single instance.
 */
data object DeliveryDefault : DeliveryState(
    // Only the first flag is on and the slot is the default slot; the other arguments are left
    // to the superclass defaults.
    enabled = true,
    visible = false,
    open = false,
    deliveryTime = DeliverySlot.DefaultSlot,
)
