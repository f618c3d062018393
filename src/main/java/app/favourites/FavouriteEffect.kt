/*
 * One-off actions for the favourites screen. Parameterless ones are singleton objects, and those
 * that need data are data classes carrying an offer, an id, an ean or a nested payload. A single
 * when over this sealed type can cover every case.
 */
package app.favourites

import app.recommendation2.RecommendationSlot
import java.util.TreeMap
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

sealed class FavouriteEffect {

    object CloseScreen : FavouriteEffect()

    object ShowSnackbar : FavouriteEffect()

    object ShowCartScreen : FavouriteEffect()

    object ShowLoginScreen : FavouriteEffect()

    object ShowFavouritesHint : FavouriteEffect()

    /** The number of favourites changed since the last list shown. */
    object FavouritesCountChanged : FavouriteEffect()

    /** Explains the offer's price labels (OfferAction.Noop). */
    object ShowOfferInfoDialog : FavouriteEffect()

    /**
     * Data classes compare by value, so two effects built from equal offers are equal.
     */
    data class OpenOfferScreen(
        val offer: OfferRepo
    ) : FavouriteEffect()

    /**
     * analogParams is star-projected, so readers get keys and values only as Any?.
     */
    data class OpenRenrino(
        val offer: OfferRepo,
        val analogParams: TreeMap<*, *>
    ) : FavouriteEffect()

    data class ShowPreorderDialog(val data: ShowPreorderDialogData) : FavouriteEffect()

    data class ShowAskUserEnablePushDialog(val ean: String) : FavouriteEffect()

    data class ShowVmtOffersBottomSheet(val neonEventName: RecommendationSlot) : FavouriteEffect()

    data class ShowBottomSheetAnalog(val offerId: Int) : FavouriteEffect()

    /**
     * Wraps a whole FavouriteEvent, such as OnItemAmountChanged, rather than a plain flag.
     */
    data class ShowAdultConfirmationDialog(val type: FavouriteEvent) : FavouriteEffect()
}
