package app.meta.offers

import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * One row of a meta category's offer listing, in the order MetaOffersState.buildItems lays them out:
 * top banners, a divider, the offers, the middle banners and the footer spliced in, the info action last.
 */
sealed interface OfferClickListener {
    data class TopBanners(val banners: List<BannerState>) : OfferClickListener

    data object Divider : OfferClickListener

    data class Offer(val offer: OfferRepo) : OfferClickListener

    data class MiddleBanners(val banners: List<BannerState>) : OfferClickListener

    data object Footer : OfferClickListener

    data class InfoAction(val text: String) : OfferClickListener
}

/** The rows of a meta category's offer listing, as MetaOffersState.buildItems returns them. */
data class ProductClickListener(val items: List<OfferClickListener>)
