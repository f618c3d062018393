package app.cart.pricing

/** Whether a cart card shows its offer as available (the card is enabled) or not. */
enum class AvailabilityState { AVAILABLE, UNAVAILABLE }
