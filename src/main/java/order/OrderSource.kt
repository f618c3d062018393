package order

/** Where an order screen was opened from. */
class OrderSource {
    /** The opener of the pickup-point screens; its ordinal travels in their intents. */
    enum class Mode { CHECKOUT, ORDER_HISTORY, OTHER }
}
