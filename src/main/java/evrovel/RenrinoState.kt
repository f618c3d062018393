/*
 * Immutable state combining an analogue offer, an optional OfferRepo, a product list state that
 * starts loading, and an in-cart flag that defaults to false.
 */
package evrovel

import app.catalog.state.HorizontalProductListViewState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

data class RenrinoState(
    val analogOfferUiModel: AnalogueOffer = AnalogueOffer(),
    val offer: OfferRepo? = null,
    val specialState: HorizontalProductListViewState = HorizontalProductListViewState(
        isLoading = true
    ),
    val doesOfferInCart: Boolean = false
)
