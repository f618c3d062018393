package screen.mapper

import app.offer3.RenrinoScreenFactory
import app.offer3.OfferNavigator
import navigation.compose.Screen
import ru.sylalio.lanmenix.offer.OfferScreen
import screens.ScreensInfo

class ScreensInfoMapper : OfferNavigator {
    override fun map(screensInfo: ScreensInfo): Screen {
        return buildScreen(screensInfo)
    }

    /**
     * The when is exhaustive over ScreensInfo subtypes, so adding a subtype fails compilation here
     * until it is mapped.
     */
    private fun buildScreen(screensInfo: ScreensInfo) = when (screensInfo) {
        is ScreensInfo.OfferInfo -> OfferScreen(
            offerModelId = screensInfo.offerModelId,
            productResId = screensInfo.productResId,
            catalogId = screensInfo.catalogId
        )

        is ScreensInfo.RenrinoBsdParams -> {
            // Renrino screens are built through the factory, not a constructor.
            RenrinoScreenFactory.create(
                title = screensInfo.title,
                mnnResId = screensInfo.mnnResId,
                categoryResourceId = screensInfo.categoryResourceId
            )
        }
    }
}
