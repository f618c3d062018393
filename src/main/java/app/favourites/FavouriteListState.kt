package app.favourites

import app.recommendation2.AdvBanner
import app.region.Region
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

sealed class FavouriteListState {

    data object Idle : FavouriteListState()

    /**
     * Lists are star-projected and default to empty; element types are not checked here.
     */
    data class Data(
        val offers: List<*> = listOf<Nothing>(),
        val favorites: List<*> = listOf<Nothing>(),
        val cart: List<*> = listOf<Nothing>(),
        val notifyOfferEanList: List<*> = listOf<Nothing>(),
        val serverOffersCount: Int = 0,
        val promoBanner: AdvBanner? = null,
        val region: Region? = null,
        val fastDeliveryAddress: SavedAddress? = null,
        val bonusCoinsSettings: OfferBonusCoinsSettings = OfferBonusCoinsSettings(false),
        val isUserAdult: Boolean = false,
        val isUserAuthorized: Boolean = false,
    ) : FavouriteListState()

    /**
     * Holds its own flag, so this state may still say isEmpty is false.
     */
    data class EmptyFavourite(
        val isEmpty: Boolean
    ) : FavouriteListState()
}
