/*
 * States of the offers listing: an initial state, a no-data state that still carries user, cart
 * and region context, and a data state that wraps the full offers state with a loading flag.
 */
package app.meta.offers

import app.cart.model.CartItem
import app.recommendation2.AdvBanner
import app.region.Region
import app.user.model.SavedAddress
import favouritemodel.FavouriteItem
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

sealed interface ListingState {
    data object Initial : ListingState
    /**
     * Every field has a default, so an empty result can be built with only the known context;
     * isEmptyDueToFilters marks an empty result caused by filters.
     */
    data class NoData(
        val cartItems: List<CartItem> = emptyList(),
        val favourites: List<FavouriteItem> = emptyList(),
        val isUserAdult: Boolean = false,
        val isFastDeliveryWorking: Boolean = false,
        val eanNotifyOfferListInDB: List<String> = emptyList(),
        val currentRegion: Region? = null,
        val fastDeliveryAddress: SavedAddress? = null,
        val bonusCoinsSettings: OfferBonusCoinsSettings = OfferBonusCoinsSettings.defaultSettings,
        val isUserAuthorized: Boolean = false,
        val frcSettings: FrcSettings = FrcSettings(),
        val banner: AdvBanner? = null,
        val isEmptyDueToFilters: Boolean = false
    ) : ListingState
    data class ListingData(
        val data: MetaOffersState,
        val isLoading: Boolean,
    ) : ListingState
}
