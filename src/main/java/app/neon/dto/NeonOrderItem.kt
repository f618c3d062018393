package app.neon.dto

import kotlinx.serialization.Serializable

/** One line of a placed order as the Neon client submits it: product id, quantity, line sum and barcode. */
@Serializable
data class NeonOrderItem(
    val product_id: Int,
    val quantity: Int,
    val sum: Double,
    val barcode: String,
)
