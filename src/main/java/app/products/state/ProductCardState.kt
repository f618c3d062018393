/*
 * Gathers the data of a product card screen into one immutable value. Every field has an empty
 * default, so a fresh instance is usable before any data arrives.
 */
package app.products.state

import app.analogs.model.AnalogsResult
import app.catalog.state.HorizontalProductViewState
import app.catalog.state.CatalogDataState
import app.cart.model2.CatalogOfferItemState
import app.specialoffers.state.RecommendationData

data class ProductCardState(
    val horizontalOffers: List<HorizontalProductViewState> = emptyList(),
    val verticalOffers: List<CatalogOfferItemState> = emptyList(),
    val wowSalesState: CatalogDataState = CatalogDataState(),
    val cartOffers: List<CatalogOfferItemState> = emptyList(),
    val analogs: AnalogsResult = AnalogsResult(emptyList()),
    val specials: RecommendationData = RecommendationData(),
) {
    // The names the product card sample's blocks read them under.
    val products get() = horizontalOffers
    /**
     * Like products, these are getters with no backing field, so they take no part in equals,
     * hashCode, copy or toString.
     */
    val salesInfo get() = wowSalesState
    val addToOrder get() = specials
}
