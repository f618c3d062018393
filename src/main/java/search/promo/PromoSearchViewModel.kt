/*
 * Drives the promotions shown when a search finds nothing. UI events come in through handleAction,
 * which records analytics, steers promoScreenModel and emits one-shot effects such as opening
 * promo details, filters or banner info. Promo content flows the other way: init collects
 * promoScreenModel.state and copies each emission into EmptySearchResultState. All state changes
 * go through updateState with the two copy helpers at the bottom, and each helper replaces only
 * its own fields.
 */
package search.promo

import analytics4.AnalyticsManager
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.StateViewModel
import app.neon.NeonReporter
import app.promo.PromoScreenModel
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import promo3.PromoListItemState
import ru.sylalio.lanmenix.main.BannerInfoState
import search.analytics.SearchEvent
import ui.promo.state.EmptySearchResultState
import ui.promo.state.PromoEvent
import ui.promo.state.PromoSearchEffect

class PromoSearchViewModel(
    private var analytics: AnalyticsManager,
    private val neonReporter: NeonReporter,
    private val promoScreenModel: PromoScreenModel,
    private val remoteConfig: RemoteConfig,
) : StateViewModel<EmptySearchResultState, PromoEvent, PromoSearchEffect>(EmptySearchResultState()) {

    init {
        // Each emission is stored in state first, and then its list is handed back to
        // promoScreenModel through setItems. Collection runs in scope for as long as that scope
        // lives.
        promoScreenModel.state
            .onEach { promoBanners ->
                updateState {
                    withPromoBanners(promoBanners)
                }
                promoScreenModel.setItems(promoBanners.list)
            }
            .launchIn(scope)
    }

    override fun handleAction(action: PromoEvent) {
        when (action) {
            is PromoEvent.PrepareInitialState -> {
                analytics.trackEvent(
                    SearchEvent(
                        type = SearchEvent.SerpEventType.ZERO_SEARCH,
                        query = action.query,
                    ),
                )
                updateState { reduceSearchState(action) }
                // The remote flag is read again on every PrepareInitialState, so a changed value
                // affects the slot given to setConfig on the next such event.
                val slot = if (remoteConfig.isEnabled(RemoteConfigKey.RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_LISTING)) {
                    RecommendationSlot.PROMO_LISTING
                } else {
                    RecommendationSlot.PROMO_EMPTY_SEARCH
                }
                promoScreenModel.setConfig(slot)
                // The report runs in a coroutine, so handleAction returns without waiting for it.
                // It is sent with an empty offer list and a null second argument.
                scope.launch {
                    neonReporter.trackOffers(emptyList(), null, "cross")
                }
            }
            is PromoEvent.OnPromoClick -> {
                analytics.trackCategoryEvent(
                    "search_not_found",
                    analytics3.ParamPair("promo_banner", action.promo.name),
                    sendNow = true,
                )
                promoScreenModel.setKey(action.promo.id)
                emitValue(PromoSearchEffect.OpenPromoDetails(action.promo))
            }
            is PromoEvent.OnPromoAdvClick -> {
                promoScreenModel.setKey(action.promo.id)
                // The banner info is built positionally from the organizationInfo fields name,
                // erid, inn and site. Unlike OnPromoClick, this branch sends no analytics event.
                emitValue(PromoSearchEffect.OpenBannerInfo(with(action.promo.organizationInfo) { BannerInfoState(name, erid, inn, site) }))
            }
            is PromoEvent.OnMorePromoClick -> {
                // An arrow click is reported as promo_all and any other more-click as promo_more.
                // Both then open the same promo list.
                val type = if (action.isArrowClick) "promo_all" else "promo_more"
                analytics.trackCategoryEvent(
                    "search_not_found",
                    analytics3.ParamPair(type),
                    sendNow = true,
                )
                emitValue(PromoSearchEffect.OpenPromoList)
            }
            is PromoEvent.OnPromoVisible -> {
                promoScreenModel.setListener(action.visibleState)
            }
            is PromoEvent.OnDispose -> {
                // Disposal only clears the reporter cache and leaves the state as it is.
                neonReporter.clearCache()
            }
            is PromoEvent.OnFiltersClick -> {
                emitValue(PromoSearchEffect.OpenFilters)
            }
            // This branch is matched by equality rather than a type check, so the event is a
            // single object. It only reports analytics and emits no effect.
            PromoEvent.ShowMoreSpecials -> {
                analytics.trackCategoryEvent(
                    "search_not_found",
                    analytics3.ParamPair("special_for_you_all"),
                    sendNow = true,
                )
            }
            is PromoEvent.SendShowOfferAnalytics -> {
                // A single offer event produces two analytics events: one under search_not_found
                // with the offer name, and one under item_clicked with its id. Both are sent
                // immediately.
                analytics.trackCategoryEvent(
                    "search_not_found",
                    analytics3.ParamPair("special_for_you", action.name),
                    sendNow = true,
                )
                analytics.trackCategoryEvent(
                    "item_clicked",
                    analytics3.ParamPair("search_special", action.id),
                    sendNow = true,
                )
            }
            is PromoEvent.OnBannerInfoClick -> {
                emitValue(PromoSearchEffect.OpenBannerInfo(action.bannerInfoState))
            }
        }
    }

    /**
     * Takes query, banner and filterSortingState from the action and leaves promo untouched, so
     * banners collected earlier survive a new initial state.
     */
    private fun EmptySearchResultState.reduceSearchState(action: PromoEvent.PrepareInitialState) = copy(
        query = action.query,
        banner = action.banner,
        filterSortingState = action.filterSortingState,
    )

    private fun EmptySearchResultState.withPromoBanners(promoBanners: PromoListItemState) = copy(
        promo = promoBanners,
    )
}
