/*
 * Models the favourites list as one of three cases: Idle before anything is known, a loaded page
 * with offers, cart, region and user flags, or an empty marker.
 */
package app.favourites

import app.cart.model.CartItem
import app.recommendation2.AdvBanner
import app.region.Region
import app.user.model.SavedAddress
import favouritemodel.FavouriteItem
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

/**
 * Because the class is sealed, a when over its three subclasses needs no else branch.
 */
sealed class FavouriteListState {

    /**
     * A data object gives a readable toString and stable equality.
     */
    data object Idle : FavouriteListState()

    /** The loaded page of favourite offers with what the list needs to draw them; lists default to empty. */
    data class FavouriteListData(
        val offers: List<OfferRepo> = emptyList(),
        val favorites: List<FavouriteItem> = emptyList(),
        val cart: List<CartItem> = emptyList(),
        val notifyOfferEanList: List<String> = emptyList(),
        val serverOffersCount: Int = 0,
        val promoBanner: AdvBanner? = null,
        val region: Region? = null,
        val fastDeliveryAddress: SavedAddress? = null,
        val bonusCoinsSettings: OfferBonusCoinsSettings = OfferBonusCoinsSettings(false),
        val isUserAdult: Boolean = false,
        val isUserAuthorized: Boolean = false,
    ) : FavouriteListState()

    /**
     * Being in this state and the isEmpty value are separate facts, so readers still check the
     * flag.
     */
    data class EmptyFavourite(
        val isEmpty: Boolean
    ) : FavouriteListState()
}
