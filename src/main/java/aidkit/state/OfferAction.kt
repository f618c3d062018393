package aidkit.state

import ru.sylalio.lanmenix.core.common.model.ButtonType

/** What a row of the kit's offers reports (aidkit.ui.OfferList); the model handles each as the kit's action it stands for. */
sealed interface OfferAction : AidKitAction {
    /** The favourite mark. */
    data class Select(val item: AidKitListItem) : OfferAction

    /** The row itself: the offer's card. */
    data class Focus(val item: AidKitListItem) : OfferAction

    /** The row's details. */
    data class Primary(val item: AidKitListItem) : OfferAction

    /** The row's analogues. */
    data class Secondary(val item: AidKitListItem) : OfferAction

    /** "Tell me when it is in stock", on or off. */
    data class Toggle(val item: AidKitListItem, val checked: Boolean) : OfferAction

    /** Out of the cart. */
    data class Remove(val item: AidKitListItem) : OfferAction

    /** The amount buttons: the new amount ([index]) and which button. */
    data class Button(val item: AidKitListItem, val type: ButtonType, val index: Int) : OfferAction

    /** An offer for adults only. */
    data class Flag(val item: AidKitListItem) : OfferAction
}
