/*
 * Defines every user and lifecycle action that the aid kit screen can describe as one closed set
 * of values. Payload-free actions are data objects, so each exists as one shared instance. Actions
 * that carry data are data classes holding the list item, offer or result they refer to. Because
 * the interface is sealed, a `when` over AidKitAction can be exhaustive.
 */
package aidkit.state

import offers.OffersData
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

sealed interface AidKitAction {

    data object OnCreate : AidKitAction

    data object LoadMoreOffers : AidKitAction

    data object OnDispose : AidKitAction

    data class SetData(val data: OffersData) : AidKitAction

    /**
     * Carries both the pressed button kind and the resulting amount, so a handler does not have to
     * work out the amount.
     */
    data class OnOfferAmountChanged(
        val item: AidKitListItem,
        val buttonType: ButtonType,
        val amount: Int
    ) : AidKitAction

    data class OnNotifyOfferAvailable(
        val item: AidKitListItem,
        val checked: Boolean
    ) : AidKitAction

    data class LogEcommerceEventForOffer(val offer: OfferRepo): AidKitAction

    data class ShowEconomy(val item: AidKitListItem) : AidKitAction


    data class OnOfferClick(val item: AidKitListItem) : AidKitAction

    data class OnFavouriteClick(val item: AidKitListItem) : AidKitAction

    data class OnAnalogsClick(val item: AidKitListItem) : AidKitAction

    data class OnBuyButtonOfferClick(val item: AidKitListItem) : AidKitAction

    data class ChangeAllOffersButtonState(val newState: ButtonBuyAllState) : AidKitAction

    /**
     * Identifies the offer by its ean string rather than by a list item.
     */
    data class OnUserEnablePushResult(val ean: String, val isChecked: Boolean) : AidKitAction

    data class OnAdultOfferClick(val item: AidKitListItem) : AidKitAction
    data class OnUserAdultDialogResult(val result: Boolean) : AidKitAction
}
