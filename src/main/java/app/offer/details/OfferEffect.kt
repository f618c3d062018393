/*
 * Each effect carries just the data its handler needs: an ean for the review and recommendation
 * sheets, an offer id for the product and analogs screens, and price figures for the personal
 * price sheet.
 */
package app.offer.details

import app.offer4.ProductScreenType
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.model.enums.Source

/** One-shot side-effects to perform (navigation, dialogs). */
sealed interface OfferEffect {
    data object OpenCart : OfferEffect
    data class OpenAuthScreen(val withNotification: Boolean) : OfferEffect
    data object ShowNotifyPopup : OfferEffect
    data object OpenInstallmentBottomSheet : OfferEffect
    data class ShowVmtBottomSheet(val ean: String, val neonEventName: RecommendationSlot) : OfferEffect
    data class ShowIngredients(val ingredientsText: String) : OfferEffect
    data class OpenBottomSheetReview(val ean: String) : OfferEffect
    /**
     * The source falls back to OTHER when the sender passes none.
     */
    data class ShowProductScreen(
        val offerId: Int,
        val type: ProductScreenType,
        val source: Source = Source.OTHER,
    ) : OfferEffect
    data class ShowAnalogsBottomSheet(val offerId: Int) : OfferEffect
    data class ShowPersonalPriceBottomSheet(
        val personalPrice: Double,
        val previousPrice: Double,
        val discount: Int,
        val sBonuses: Int,
    ) : OfferEffect
}
