/*
 * Sealed set of offer screen events: resume, clicks on an offer, its analogs or favourite toggle,
 * availability and push toggles, dialog results, cart amount changes, preorder and economy
 * display. Each subclass carries only the data its event needs. OnResume and Noop carry none, and
 * Noop stands for an event with nothing to do.
 */
package app.favourites

import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

sealed class OfferAction {
    data object OnResume : OfferAction()

    data class ItemClick(val offer: OfferRepo) : OfferAction()

    // нажатие в аналоги
    data class AnalogsClick(val offer: OfferRepo) : OfferAction()

    data class FavoriteClick(val item: OfferRepo) : OfferAction()

    data class NotifyOfferAvailable(
        val checked: Boolean,
        val offer: OfferRepo,
    ) : OfferAction()

    data class OnUserAdultDialogResult(
        val result: Boolean,
    ) : OfferAction()

    /**
     * Names the offer by its ean string, not by an OfferRepo as the other offer events do.
     */
    data class OnUserEnablePushResult(
        val ean: String,
        val isChecked: Boolean,
    ) : OfferAction()

    data class OfferEconomyShow(
        val offerName: String
    ) : OfferAction()

    /**
     * Carries the new amount together with the offer's flags and price, so the event alone holds
     * everything about the change.
     */
    data class ItemAmountChanged(
        val offerId: Int,
        val offerSku: String,
        val price: Double,
        val amount: Int,
        val position: Int,
        val isAdultOffer: Boolean,
        val isFirstAdditionToCart: Boolean,
        val buttonType: ButtonType,
        val isVMT: Boolean,
        val isSTM: Boolean,
        val isHaveRenrino: Boolean,
    ) : OfferAction()

    data class ShowPreorder(
        val offerId: Int, val amount: Int
    ) : OfferAction()

    object Noop : OfferAction()
}
