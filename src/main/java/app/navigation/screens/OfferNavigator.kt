/*
 * Opens an offer screen in a tab: the target's id and the source become a ScreensInfo.OfferScreen,
 * showOfferAction maps that to a screen, and the router opens it.
 */
package app.navigation.screens

import app.offer3.OfferNavigator as ShowOfferAction
import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.model.enums.Source
import app.offer4.ScreensInfo

object OfferNavigator {

    fun openOffer(
        type: OfferNavigationType,
        router: TabRouter,
        source: Source,
        showOfferAction: ShowOfferAction,
    ) {
        // Only OfferIdNavigationType is handled, and its three flags are not passed on.
        when (type) {
            is OfferIdNavigationType,
            -> {
                val screenInfo = ScreensInfo.OfferScreen(
                    offerId = type.id,
                    source = source,
                )
                val rootScreen = showOfferAction.map(screenInfo)
                router.openScreen(rootScreen)
            }
        }
    }
}
