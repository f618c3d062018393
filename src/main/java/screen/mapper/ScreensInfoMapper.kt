/*
 * Turns a ScreensInfo value into a navigation Screen for OfferNavigator. map hands off to
 * buildScreen, which picks the target by subtype and copies id and source across.
 */
package screen.mapper

import app.offer3.OfferNavigator
import app.offer3.RenrinoScreenFactory
import navigation.compose.Screen
import ru.sylalio.lanmenix.offer.OfferScreen
import app.offer4.ScreensInfo

class ScreensInfoMapper : OfferNavigator {
    override fun map(screensInfo: ScreensInfo): Screen {
        return buildScreen(screensInfo)
    }

    /**
     * With `is` branches and no else, this expression compiles only while every ScreensInfo
     * subtype has a branch.
     */
    private fun buildScreen(screensInfo: ScreensInfo) = when (screensInfo) {
        is ScreensInfo.OfferScreen -> OfferScreen(
            offerId = screensInfo.offerId,
            offerEan = screensInfo.ean,
            source = screensInfo.source
        )

        is ScreensInfo.RenrinoBottomSheetFragment -> {
            // Renrino screens are built through the factory, not a constructor.
            RenrinoScreenFactory.create(
                tag = screensInfo.tag,
                pharmacyId = screensInfo.offerId,
                source = screensInfo.source
            )
        }
    }
}
