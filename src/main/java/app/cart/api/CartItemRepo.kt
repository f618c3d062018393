/*
 * Holds one cart line as a repository model, with offer, stock, price and quantity data, plus
 * untyped lists for delivery methods, informers, analogs and recommendations.
 */
package app.cart.api

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartItemRepo(
    val id: String,
    val offerId: String,
    val sku: String,
    val isFavorite: Boolean,
    val name: String,
    val delay: Boolean,
    val disabled: String,
    val unitQuantity: Int,
    val preorder: Boolean,
    val picture: String,
    val isExpired: Boolean,
    val availableCount: Int,
    val deliveryMethodType: List<Any>,
    val informers: List<Any>,
    val price: Double,
    val oldPrice: Double,
    val discount: Int,
    val quantity: Int,
    val analogs: List<Any>,
    val recommendationProducts: List<Any>
): RepoModel {
    /**
     * Computed when the object is built, copies included: availableCount 0 gives false, 3 gives
     * true.
     */
    val available = availableCount > 0
}
