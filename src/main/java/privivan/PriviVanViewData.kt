/*
 * Holds one offer's name, prices, image link, availability and quantity.
 */
package privivan

data class PriviVanViewData(
    val name: String,
    val price: Double,
    val oldPrice: Double,
    val imageUrl: String,
    val isAvailable: Boolean,
    val amount: Int
)
