package app.offers.cart

import app.navigation.tab.TabRouter
import app.navigation3.SearchRouter
import app.navigation7.ExpiringGoodsType
import app.navigation7.OfferIdNavigationType
import app.offer3.OfferNavigator
import app.recommendation2.RecommendationSlot
import app.renrino.ExpiringGoodsStrategy
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import offernavigation.OffersNavigation

/**
 * Opens what the home's product lists ask for through their presenters' events (the home model's
 * combinedFlow): a product's card, or for the expiring goods' header the whole expiring list
 * (the block's own filter, under [expiringTitle]).
 */
suspend fun routeProductListEvents(
    events: Flow<EventWrapper<Pair<ProductListEventAction, String?>>>,
    router: TabRouter,
    searchRouter: SearchRouter,
    offerNavigator: OfferNavigator,
    expiringTitle: () -> String,
) {
    events.collect { wrapper ->
        when (val event = wrapper.getContentIfNotHandled()?.first) {
            is ProductListEventAction.ShowProductEvent ->
                OffersNavigation.show(OfferIdNavigationType(event.id), router, event.source, offerNavigator)
            ProductListEventAction.ShowMoreCategoryEvent.OpenExpiringGoods -> OffersNavigation.showOffers(
                searchRouter, ExpiringGoodsType(ExpiringGoodsStrategy.RAW_FILTER), router,
                RecommendationSlot.EXPIRING_GOODS, expiringTitle(),
            )
            else -> Unit
        }
    }
}
