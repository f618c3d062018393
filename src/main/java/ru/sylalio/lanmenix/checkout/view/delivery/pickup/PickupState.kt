package ru.sylalio.lanmenix.checkout.view.delivery.pickup

/** What the pickup block asks the A/B order form to do. */
sealed class PickupState {
    /** Show the pickup point of this id. */
    data class ShowPoint(val value: Int) : PickupState()
    object OpenOffers : PickupState()
    /** Navigate inside the checkout module to [value]. */
    data class Navigate(val value: String) : PickupState()
}
