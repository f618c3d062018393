package ui.promo.state

import promo3.PromoItemState
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.main.BannerInfoState

/** One-time effects of the empty-search screen (search.promo.PromoSearchViewModel emits them, EmptySearchResultScreen acts on them). */
sealed interface PromoSearchEffect {
    /** "All promotions" was tapped. */
    data object OpenPromoList : PromoSearchEffect

    /** A banner's advertiser details are to be shown. */
    data class ShowBannerInfo(val banner: BannerState) : PromoSearchEffect

    /** The advertiser details of a banner or promotion are to be shown. */
    data class OpenBannerInfo(val bannerInfo: BannerInfoState) : PromoSearchEffect

    /** A promotion was tapped: open its details. */
    data class OpenPromoDetails(val promo: PromoItemState) : PromoSearchEffect

    /** The list under the empty result is to load again. */
    data object RefreshOffers : PromoSearchEffect

    /** The filter button was tapped: open the list's filters. */
    data object OpenFilters : PromoSearchEffect
}
