package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import app.checkout5.CheckoutStep

/** What the pickup block asks the order form to do: open the pickup tab, move to a checkout step, or go back. */
sealed interface PickupEvent {
    data class TabSelected(val tab: Int) : PickupEvent
    data class StepRequested(val step: CheckoutStep) : PickupEvent
    data object BackRequested : PickupEvent
}
