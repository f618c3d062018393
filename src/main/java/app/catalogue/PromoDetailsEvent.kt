/*
 * Defines the closed set of events the promo details screen can emit. Because the interface is
 * sealed, a `when` over it can be exhaustive without an else branch. Data objects carry no
 * payload, and data classes carry only what the handler needs.
 */
package app.catalogue

import app.promo2.Promo
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import java.util.TreeMap

sealed interface PromoDetailsEvent {
    data class ShowMessage(val message: String) : PromoDetailsEvent
    data class PushNeedEvent(val ean: String) : PromoDetailsEvent
    data class OnOfferItemClick(val offer: OfferRepo, val position: Int) : PromoDetailsEvent
    /**
     * Both the amount already in the cart and the requested amount are passed, so the dialog can
     * compare them.
     */
    data class ShowPreorderDialog(val currentAmountInCart: Int, val amount: Int, val offer: OfferRepo) :
        PromoDetailsEvent
    data object NavigateBack : PromoDetailsEvent
    data object OnNotifyOfferAvailabilityPopupShow : PromoDetailsEvent
    /**
     * The out-projected TreeMap accepts maps of any key and value types but lets callers only read
     * values typed as Any?.
     */
    data class OnOpenRenrino(val data: TreeMap<out Any?, out Any?>) : PromoDetailsEvent
    data class OnOpenLegalInfoDetails(val url: String) : PromoDetailsEvent
    data object OnUserNeedAuthorization : PromoDetailsEvent
    data class SharePromo(val promo: Promo?) : PromoDetailsEvent
    data object ShowAdultDialog : PromoDetailsEvent
    data class ShowBottomSheetAnalog(val id: Int) : PromoDetailsEvent
    data class ShowBottomSheetVMT(val neonEventName: RecommendationSlot) : PromoDetailsEvent
    data object OnPromoDetailNotFound : PromoDetailsEvent
}
