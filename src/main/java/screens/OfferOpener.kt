/*
 * Wraps the offer's id and source in ScreensInfo.OfferScreen. The offer navigator maps that to a
 * screen, which is pushed onto the tab router.
 */
package screens

import app.navigation.screens.OfferIdNavigationType
import app.navigation.tab.TabRouter
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import ru.sylalio.lanmenix.core.model.enums.Source

/** Opens a product's card over the current tab. */
object OfferOpener {
    fun open(offer: OfferIdNavigationType, router: TabRouter, source: Source, offerNavigator: OfferNavigator) {
        router.push(offerNavigator.map(ScreensInfo.OfferScreen(offerId = offer.id, source = source)))
    }
}
