package offers

/** What the checkout's offers list counts the cart against: the whole order, or the chosen pickup point's stock. */
enum class ActivityStatus {
    ORDER,
    PICKUP_POINT,
}
