package app.offer3

import app.offer4.ScreensInfo
import navigation.compose.Screen

/** Builds the product screens: the product card and its analogues sheet. */
interface OfferNavigator {
    fun map(screensInfo: ScreensInfo): Screen
}
