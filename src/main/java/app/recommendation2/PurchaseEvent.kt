/*
 * Mutable record of one purchase: sku, offer id, price, quantity.
 */
package app.recommendation2

data class PurchaseEvent(
    var sku: String,
    var offerId: Int,
    var price: Double,
    var quantity: Int,
)
