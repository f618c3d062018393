package app.navigation.screens

import offeraction.ShowOfferAction
import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.model.enums.Source
import screeninfo.ScreensInfo

object OfferNavigator {

    fun openOffer(
        type: OfferNavigationType,
        router: TabRouter,
        source: Source,
        showOfferAction: ShowOfferAction,
    ) {
        // Each new OfferNavigationType subtype needs its own branch here.
        when (type) {
            is OfferIdNavigationType,
            -> {
                val screenInfo = ScreensInfo.OfferInfo(
                    offerId = type.id,
                    source = source,
                )
                // The screen to open is decided by showOfferAction, not here; the router only
                // pushes the result.
                val rootScreen = showOfferAction.show(screenInfo)
                router.navigateTo(rootScreen)
            }
        }
    }
}
