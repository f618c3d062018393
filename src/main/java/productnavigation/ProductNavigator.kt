/*
 * Turns product-block navigation requests into screens opened on a tab router. A single product
 * card goes through OfferNavigator's mapping and is pushed directly. An offer list is built as an
 * OffersListScreen and handed to SearchRouter together with the tab router.
 */
package productnavigation

import app.navigation.tab.TabRouter
import app.navigation3.Screen
import app.navigation3.SearchRouter
import app.navigation7.OfferIdNavigationType
import app.navigation7.OffersEansType
import app.navigation7.OffersIdsType
import app.navigation7.ScreenType
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source

/** Opens a product card or a list of offers from a product block. */
object ProductNavigator {

    /**
     * Only the offer id and the source reach the card screen; no name or EAN is passed.
     */
    fun openProduct(screenType: OfferIdNavigationType, router: TabRouter, source: Source, offerNavigator: OfferNavigator) {
        router.push(offerNavigator.map(ScreensInfo.OfferScreen(offerId = screenType.offerId, source = source)))
    }

    /** The offers of the given ids (or EANs), as the list screen of the catalogue. */
    fun openOffers(
        searchRouter: SearchRouter,
        screenType: ScreenType,
        router: TabRouter,
        compilationType: CompilationType,
        title: String,
        isDeeplink: Boolean,
    ) {
        // Id lists and EAN lists share one screen type, and isEans tells it how to read offerIds;
        // only the EAN branch carries the recommendation event name. Any other screen type gets a
        // list screen without ids.
        val screen = when (screenType) {
            is OffersIdsType -> Screen.OffersListScreen(
                offerIds = screenType.ids, title = title, compilationType = compilationType, isDeeplink = isDeeplink,
                isFromDiscountsAndPromocodes = screenType.isFromDiscountsAndPromocodes,
            )
            is OffersEansType -> Screen.OffersListScreen(
                offerIds = screenType.eans, isEans = true, title = title, compilationType = compilationType,
                isDeeplink = isDeeplink, isFromDiscountsAndPromocodes = screenType.isFromDiscountsAndPromocodes,
                neonEventName = screenType.recommendationNeonEventName,
            )
            else -> Screen.OffersListScreen(title = title, compilationType = compilationType, isDeeplink = isDeeplink)
        }
        // SearchRouter receives the tab router along with the screen and does the opening itself.
        searchRouter.open(router, screen)
    }
}
