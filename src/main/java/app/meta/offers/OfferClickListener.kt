package app.meta.offers

import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * One row of a meta category's offer listing, in the order MetaOffersState.buildItems lays them out:
 * top banners, a divider, the offers, the middle banners and the footer spliced in, the info action last.
 */
sealed interface MetaListingItem {
    data class TopBanners(val banners: List<BannerState>) : MetaListingItem

    data object Divider : MetaListingItem

    data class Offer(val offer: OfferRepo) : MetaListingItem

    data class MiddleBanners(val banners: List<BannerState>) : MetaListingItem

    data object Footer : MetaListingItem

    data class InfoAction(val text: String) : MetaListingItem
}

/** The rows of a meta category's offer listing, as MetaOffersState.buildItems returns them. */
data class MetaListingItems(val items: List<MetaListingItem>)
