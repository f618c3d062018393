package app.order.repo

/** Outcome the server gives with a placed order: none, or the loyalty (bonus) payment failed. */
enum class ProceedOrderStatus {
    NONE,
    SBER_LOYALTY_FAIL,
}
