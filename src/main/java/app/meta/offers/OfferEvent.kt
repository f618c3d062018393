/*
 * Defines the closed set of user and lifecycle events an offer screen can emit. Each data class
 * carries the values its handler needs, and the parameterless events are singletons, so `when`
 * over OfferEvent can be exhaustive.
 */
package app.meta.offers

import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.ItemAmountChange

sealed interface OfferEvent {
    data class FavoriteClick(
        val offer: OfferRepo,
        val isFavourite: Boolean
    ) : OfferEvent

    data class NotifyClick(
        val offer: OfferRepo,
        val isChecked: Boolean
    ) : OfferEvent

    /**
     * Carries only the id and amount, so a handler must resolve the offer itself.
     */
    data class ShowPreorderDialogIfIsNeed(
        val offerId: Int,
        val amount: Int
    ) : OfferEvent

    /**
     * The amount change is nullable, so a confirmation may arrive without any pending cart change
     * to replay.
     */
    data class UserIsAdultConfirmed(
        val itemAmountChange: ItemAmountChange?
    ) : OfferEvent

    /**
     * Bundles the price, position and offer flags with the new amount, so a single event holds all
     * the data a cart update reads.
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
        val isHaveRenrino: Boolean
    ) : OfferEvent

    data class InfoBlockClick(val isExpanded: Boolean) : OfferEvent
    data class RenrinoClick(val offer: OfferRepo) : OfferEvent

    data class OfferClick(val offer: OfferRepo) : OfferEvent

    data class OfferEconomyShowEvent(val offerName: String) : OfferEvent

    data object AdultOfferClick : OfferEvent

    data object IsNearBottom : OfferEvent

    data object FirstOpening : OfferEvent

}
