package app.offers.navigation

import app.navigation.tab.openScreen
import app.navigation4.Navigator
import app.offer3.OfferNavigator
import routing.compose.findTabRouter
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import screens.ScreensInfo

object OffersNavigator {

    fun showOffer(
        type: OfferNavigationType,
        source: Source,
        showOfferAction : OfferNavigator
    ) {
        // Only OfferIdNavigationType is handled; the screen opens on the router found by
        // findTabRouter, not on a passed-in navigator.
        when (type) {
            is OfferIdNavigationType -> findTabRouter().openScreen(
                screen = showOfferAction.createScreen(
                    screenInfo = ScreensInfo.OfferInfo(
                        offerId = type.id,
                        source = source
                    )
                )
            )
        }
    }

    /**
     * Defaults: an empty title, the DEFAULT compilation type and AID_KIT as the origin;
     * compilationType is accepted but not passed to the screen.
     */
    fun showOffersList(
        type: OffersListType,
        router: Navigator,
        compilationType: CompilationType = CompilationType.DEFAULT,
        offersListTitle: String = "",
        openFrom: AddProductOpenFrom = AddProductOpenFrom.AID_KIT,
        source: Source
    ) {
        when (type) {
            is SearchQuery -> router.navigateTo(
                screen = Screens.compilationScreen(
                    pageTitle = offersListTitle,
                    compilationId = type.compilationId,
                    openFrom = openFrom,
                    source = source
                ).toScreen()
            )
        }
    }
}
