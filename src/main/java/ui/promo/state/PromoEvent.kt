package ui.promo.state

import app.ui.VisibleState
import promo3.PromoItemState
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.catalogue.offers.models.FilterSortingState
import ru.sylalio.lanmenix.main.BannerInfoState

/**
 * Events the promo screen handles. Data-object cases carry no payload, so every instance is equal
 * and can be matched directly.
 */
sealed interface PromoEvent {

    /**
     * Carries the screen's starting filters, query, categories, banner and paging values; banner
     * and pageSku may be null.
     */
    data class PrepareInitialState(val filterSortingState: FilterSortingState, val query: String, val categoryIds: List<*>, val banner: BannerState?, val pageSku: Int?, val page: String) : PromoEvent

    /** Событие при клике на промоакцию */
    data class OnPromoClick(val promo: PromoItemState) : PromoEvent

    data class OnPromoAdvClick(val promo: PromoItemState) : PromoEvent

    /** Событие при показе промоакции на экране */
    data class OnPromoVisible(val visibleState: VisibleState) : PromoEvent

    /** Событие при клике на баннер */
    data class OnBannerInfoClick(val bannerInfoState: BannerInfoState) : PromoEvent

    data object ShowMoreSpecials : PromoEvent

    /**
     * Carries only the offer's id and name, so any further analytics fields must be looked up
     * elsewhere.
     */
    data class SendShowOfferAnalytics(val id: Int, val name: String) : PromoEvent

    data object OnDispose : PromoEvent

    /** Событие при нажатии на фильтры */
    data object OnFiltersClick : PromoEvent

    /** Событие при клике на «ещё» в промоакциях; isArrowClick — клик по стрелке */
    data class OnMorePromoClick(val isArrowClick: Boolean) : PromoEvent
}
