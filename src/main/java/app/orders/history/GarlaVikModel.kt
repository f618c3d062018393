package app.orders.history

/** Loyalty points of an order: earned and withdrawn. */
data class GarlaVikModel(
    val earn: Double = 0.0,
    val withdraw: Double = 0.0,
)
