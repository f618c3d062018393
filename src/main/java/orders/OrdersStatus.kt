package orders

/** Which orders a list shows: those still in work, or the completed history. */
enum class OrdersStatus {
    ACTIVE,
    COMPLETED,
}
