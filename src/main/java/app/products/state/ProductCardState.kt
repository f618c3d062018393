package app.products.state

import app.analogs.model.AnalogsResult
import app.cart.delivery.HorizontalOfferItemState
import app.catalog.state.CartConfig
import app.cart.CartItem
import app.specials.RecommendationData

/**
 * Every field has a default, so an empty state can be built with no arguments and holds empty
 * lists and empty analog results.
 */
data class ProductCardState(
    val horizontalOffers: List<HorizontalOfferItemState> = emptyList(),
    val verticalOffers: List<HorizontalOfferItemState> = emptyList(),
    val wowSalesState: CartConfig = CartConfig(),
    val cartOffers: List<CartItem> = emptyList(),
    val analogs: AnalogsResult = AnalogsResult(emptyList()),
    val specials: RecommendationData = RecommendationData(),
)
