/*
 * Cart event carrying an offer id and a unit quantity to add.
 */
package cart.mvi

data class OnAddToCartClick(
    val offerId: String,
    val unitQuantity: Int
) : CartEvent
