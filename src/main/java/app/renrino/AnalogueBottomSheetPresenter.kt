/*
 * Presents the renrino listing for the bottom sheet under its own source. On request it pushes the
 * main offer into the cart and then passes the offer's availability to a callback.
 */
package app.renrino

import app.cart.CartRepository
import app.offers.cart.CartOffersStrategy
import app.cart.model.CartItem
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
) : RenrinoPresenter(mainOffer, trackVmt, repoCatalogue, analytics), CartOffersStrategy.AnalogueBottomSheetStrategy {

    override val source: Source
        get() = Source.ANALOG_BOTTOM_SHEET

    // Reports the main offer's availability once the cart update succeeds
    override suspend fun runSuspended(inStock: suspend (Boolean) -> Unit) {
        // runCatching swallows any failure of the cart sync, so a call that throws skips the
        // callback instead of propagating.
        val result = runCatching {
            // The main offer goes in as a single item with amount 0.
            repoCart.syncItems(
                listOf(CartItem(mainOffer.id, mainOffer.ean, mainOffer.name, mainOffer.price, mainOffer.oldPrice, amount = 0, preorder = mainOffer.preorder)),
                EventSource.Other,
                Source.ANALOG_BOTTOM_SHEET,
            )
        }
        // The callback runs only when the sync neither throws nor returns null.
        result.getOrNull()?.also {
            val isAvailable = mainOffer.getStatus(0) == OfferStatus.AVAILABLE
            inStock(isAvailable)
        }
    }
}
