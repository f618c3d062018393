/*
 * Holds the immutable state of the catalogue offers screen and turns it into the ordered rows the
 * screen shows. buildItems reads banners, offers and flags from one state value and returns a new
 * list on each call, so a changed state has to be copied and built again.
 */
package app.catalog.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.banner.BannerStateMapper
import app.cart.model.CartItem
import app.recommendation2.AdvBanner
import app.region.Region
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.catalogue.offers.models.FilterSortingState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

data class CatalogueOffersState constructor(
    val screenMode: ScreenMode = ScreenMode.CATEGORY_MODE,
    val screenState: ScreenState = ScreenState.DefaultScreenState,
    val offers: List<OfferRepo> = emptyList(),
    val cartItems: List<CartItem> = emptyList(),
    val favourites: List<Int> = emptyList(),
    val eanNotifyOfferListInDB: List<String> = emptyList(),
    val isUserAdult: Boolean = false,
    val currentRegion: Region? = null,
    val fastDeliveryAddress: SavedAddress? = null,
    val bonusCoinsSettings: OfferBonusCoinsSettings = OfferBonusCoinsSettings.defaultSettings,
    val frcSettings: FRCSettings = FRCSettings(),
    val isAnalogsLegalWordingVisible: Boolean = false,
    val specialItems: List<AdvBanner> = emptyList(),
    val totalCount: Int = 0,
    val totalOffersCount: Int = 0,
    val searchQuery: String = "",
    val toolbarTitle: String = "",
    val isUserAuthorized: Boolean = false,
    val filterSortingState: FilterSortingState = FilterSortingState(),
    val loadingState: LoadingState = LoadingState(),
    val isError: Boolean = false,
    val showDialogState: ShowDialogState = ShowDialogState(),
    val notifyEan: String = "",
    val isRecomRequestValid: Boolean = false,
    val isPromoFetchValid: Boolean = false,
    val topBanners: List<AdvBanner>? = null,
    val middleBanners: List<AdvBanner>? = null,
    val emptySearchBanner: AdvBanner? = null,
    val isRenrinoSource: Boolean = false,
    val isFewResults: Boolean = false,
    val isHintVisible: Boolean = false,
){
    // Rows start with optional top banners, the sort/filter bar, the offer count when offers is
    // non-empty, and then the offers. Middle banners, specials and promos are inserted at indexes
    // counted from the first offer, or appended when there are too few rows.
    fun buildItems(): CatalogueItems {
        // position becomes the index of the first offer row: 1 after the bar alone, plus one each
        // for top banners and the count, e.g. 3 with both.
        var position = 1
        val items = SnapshotStateList<CatalogItem>()
        // Topbanners
        topBanners?.let {
            items.add(CatalogItem.TopBanners(it.map { adv -> BannerStateMapper.toBannerState(adv) }))
            position = 2
        }
        // Header
        items.add(CatalogItem.SortAndFilterBar)
        if (offers.isNotEmpty()) {
            position++
            items.add(CatalogItem.OffersCount)
        }
        // Offers with a repeated id are kept once, and the first occurrence wins.
        val data = offers.distinctBy { it.id }.map { CatalogItem.OfferItem(it) }
        items.addAll(data)
        // MiddleBanners
        middleBanners?.let {
            // From here position is the first offer index plus one, so the middle banners land
            // after the fourth offer.
            position++
            val banners = it.map { adv -> BannerStateMapper.toBannerState(adv) }
            if (items.size > position + 4) {
                val index = position + 3
                items.add(index, CatalogItem.MiddleBanners(banners))
            } else {
                items.add(CatalogItem.MiddleBanners(banners))
            }
        }
        // With top banners, 10 offers and middle banners, the list has 14 rows and position is 4,
        // so specials go to index 10, after six offers and the middle banners.
        if (items.size > position + 7) {
            position += 6
            items.add(position, CatalogItem.SpecialsItem)
        } else {
            items.add(CatalogItem.SpecialsItem)
            position = items.lastIndex
        }
        // Promos
        if (offers.size < 4) {
            // Both branches leave position at the specials index, so promos land right after
            // specials. This check counts offers before deduplication.
            items.add(position + 1, CatalogItem.PromosItem)
        }
        if (isAnalogsLegalWordingVisible) {
            items.add(CatalogItem.AnalogsLegalWordingItem)
        }
        return CatalogueItems(items)
    }
}
