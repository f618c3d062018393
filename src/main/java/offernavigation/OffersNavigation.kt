package offernavigation

import app.navigation.tab.TabRouter
import app.navigation3.Screen
import app.navigation3.SearchRouter
import app.navigation7.ExpiringGoodsType
import app.navigation7.NavigationType
import app.navigation7.OfferIdNavigationType
import app.navigation7.OffersEansType
import app.navigation7.OffersIdsType
import app.navigation7.PersonalBannersType
import app.navigation7.RenrinoType
import app.navigation7.ScreenType
import app.navigation7.SearchQueryType
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.model.enums.Source

/** Opens what the product lists' effects ask for: an offer's card on the tab, or another offer list. */
object OffersNavigation {

    fun show(navigationType: NavigationType, navigationManager: TabRouter, source: Source, offerNavigator: OfferNavigator) {
        when (navigationType) {
            is OfferIdNavigationType -> navigationManager.push(
                offerNavigator.map(
                    ScreensInfo.OfferScreen(
                        offerId = navigationType.offerId,
                        renrinoBottomSheetReplaceId = navigationType.renrinoBottomSheetReplaceId,
                        source = source,
                    )
                )
            )
        }
    }

    fun showOffers(
        navigationManager: SearchRouter,
        navigationType: ScreenType,
        router: TabRouter,
        listingType: RecommendationSlot? = null,
        title: String = "",
    ) {
        val screen = when (navigationType) {
            is PersonalBannersType -> Screen.OffersListScreen(
                title = title, offerIds = navigationType.ids, isPersonalBanners = true, neonEventName = listingType,
                strategy = navigationType.strategy, similarIds = navigationType.similarIds,
            )
            is RenrinoType -> Screen.OffersListScreen(title = title, analogsParams = navigationType.params, neonEventName = listingType)
            is OffersIdsType -> Screen.OffersListScreen(
                title = title, offerIds = navigationType.ids, neonEventName = listingType,
                isFromDiscountsAndPromocodes = navigationType.isFromDiscountsAndPromocodes,
            )
            is OffersEansType -> Screen.OffersListScreen(
                title = title, offerIds = navigationType.eans, isEans = true,
                neonEventName = navigationType.recommendationNeonEventName ?: listingType,
                isFromDiscountsAndPromocodes = navigationType.isFromDiscountsAndPromocodes,
            )
            is SearchQueryType -> Screen.OffersListScreen(title = title, query = navigationType.query, filters = navigationType.filters, neonEventName = listingType)
            is ExpiringGoodsType -> Screen.OffersExpiringListScreen(navigationType.query, title, listingType)
        }
        navigationManager.open(router, screen)
    }
}
