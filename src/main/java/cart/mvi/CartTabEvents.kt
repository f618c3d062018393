package cart.mvi

/** Whether the cart body's current tab is the address tab or one before it (true when there is no address tab). */
data class AddressTabAhead(val isAhead: Boolean) : CartEvent

/** Whether the cart body has left the address tab (false when there is no address tab). */
data class AddressTabInactive(val isInactive: Boolean) : CartEvent

/** A delivery type was picked in the cart's options tabs; index is its place among the delivery methods. */
data class DeliveryTypeSelected(val index: Int) : CartEvent

/** The subscription block has a message for the user (its model's ShowMessage effect). */
data class SubscriptionInfoClick(val message: String) : CartEvent
