/*
 * Turns navigation requests into screen openings. A request for one offer becomes an offer screen
 * built by the caller's OfferNavigator and opened on the router that findTabRouter returns. A
 * request for a list becomes a compilation screen pushed onto the Navigator the caller passes in.
 * Each method branches on a sealed type and navigates only for the case it names.
 */
package app.offers.navigation

import app.navigation.tab.TabRouter
import app.navigation4.Navigator
import app.offer3.OfferNavigator
import routing.compose.getTabRouter as findTabRouter
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import app.offer4.ScreensInfo

object OffersNavigator {

    fun showOffer(
        type: OfferNavigationType,
        source: Source,
        showOfferAction : OfferNavigator
    ) {
        // Only the id and the source go into ScreensInfo.OfferScreen; the router comes from
        // findTabRouter, not from the caller.
        when (type) {
            is OfferIdNavigationType -> findTabRouter().openScreen(
                screen = showOfferAction.map(
                    screensInfo = ScreensInfo.OfferScreen(
                        offerId = type.id,
                        source = source
                    )
                )
            )
        }
    }

    /**
     * Defaults: an empty title, the DEFAULT compilation type and AID_KIT as the origin.
     */
    fun showOffersList(
        type: OffersListType,
        router: Navigator,
        compilationType: CompilationType = CompilationType.DEFAULT,
        offersListTitle: String = "",
        openFrom: AddProductOpenFrom = AddProductOpenFrom.AID_KIT,
        source: Source
    ) {
        // The query comes from the SearchQuery case. A call that passes only type, router and
        // source opens an untitled DEFAULT compilation with AID_KIT as its origin.
        when (type) {
            is SearchQuery -> router.navigateTo(
                screen = Screens.compilationScreen(
                    title = offersListTitle,
                    compilationType = compilationType,
                    query = type.query,
                    openFrom = openFrom,
                    source = source
                )
            )
        }
    }
}
