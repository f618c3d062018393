package order

/** One line of a placed order as the thank-you page reports it to Neon: ids and quantity as the order gives them (text). */
data class OrderItem(
    val id: String,
    val quantity: String,
    val price: Double,
    val ean: String,
)
