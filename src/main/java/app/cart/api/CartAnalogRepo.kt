/*
 * Holds one analog offer for a cart item, with its current price, old price and discount.
 */
package app.cart.api

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartAnalogRepo(
    val offerId: String,
    val name: String,
    val picture: String,
    val price: Double,
    val oldPrice: Double,
    val discount: Double,
    val unitQuantity: Int
) : RepoModel
