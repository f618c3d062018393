/*
 * Maps an aid-kit destination to a screen and hands it to the tab router. A single aid kit gets a
 * screen built from its id, and the list destination gets the list screen.
 */
package app.navigation5

import aidkit.navigation.AidKitDestination
import aidkit.navigation.ScreenFactory
import aidkit.navigation.ScreenNavigator
import app.navigation.tab.TabRouter
import app.state2.releaseScreenFromStore
import navigation.compose.Screen

class ScreenNavigatorImpl : ScreenNavigator {
    private fun toScreen(screensInfo: AidKitDestination): Screen =
        when (screensInfo) {
            is AidKitDestination.AidKitScreen -> ScreenFactory.aidKitScreen(screensInfo.aidKitId)
            is AidKitDestination.ListAidKitScreen -> ScreenFactory.listScreen()
        }

    override fun open(router: TabRouter, screensInfo: AidKitDestination, animated: Boolean, fromStore: Boolean) {
        val screen = toScreen(screensInfo)
        // The same built screen goes either through releaseScreenFromStore or through a plain
        // navigateTo, chosen by fromStore.
        if (fromStore) {
            router.releaseScreenFromStore(screen)
        } else {
            router.navigateTo(screen)
        }
    }
}
