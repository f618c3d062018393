package profile.cancelorder.reason

/** The groups of cancellation reasons, by the key the server files each group under (getCancelReasons' map keys). */
enum class OfferButtonListener(val key: String) {
    DELIVERY("delivery"),
    PAYMENT("payment"),
}
