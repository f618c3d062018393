/*
 * Holds a recommended cart product offer's name, picture, prices, discount and unit quantity as a
 * RepoModel.
 */
package app.cart.api

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartRecommendationProductRepo(
    val offerId: String,
    val name: String,
    val picture: String,
    val price: Double,
    val oldPrice: Double,
    val discount: Double,
    val unitQuantity: Int,
) : RepoModel
