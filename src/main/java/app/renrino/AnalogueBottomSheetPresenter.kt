package app.renrino

import app.cart.CartRepository
import app.offers.cart.CartOffersStrategy
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import analytics4.AnalyticsManager

/**
 * Same renrino listing, but reports as the bottom sheet and can update the main offer in the
 * cart.
 */
class AnalogueBottomSheetPresenter(
    private val mainOffer: OfferRepo,
    trackVmt: Boolean,
    repoCatalogue: RepoCatalogue,
    private val repoCart: CartRepository,
    analytics: AnalyticsManager
) : RenrinoPresenter(mainOffer, trackVmt, repoCatalogue, analytics), CartOffersStrategy {

    override val source: Source
        get() = Source.ANALOG_BOTTOM_SHEET

    // Reports the main offer's availability once the cart update succeeds
    override suspend fun addToCart(inStock: suspend (Boolean) -> Unit) {
        val result = repoCart.updateOfferCount(
            offerId = mainOffer.id,
            productAmount = mainOffer.price,
            quantity = 0,
            action = ButtonType.MINUS,
            source = EventSource.Other,
            screen = Source.ANALOG_BOTTOM_SHEET,
            hasAnotherOffer = mainOffer.preorder
        )
        (result as? Success)?.also {
            // Availability is read from the status at zero quantity.
            val isAvailable = mainOffer.getStatus(0) == OfferStatus.AVAILABLE
            inStock(isAvailable)
        }
    }
}
