package aidkit.navigation

import app.navigation.tab.TabRouter

/** Opens an aid kit screen (the list of aid kits or one kit) on a tab; app.navigation5.ScreenNavigatorImpl implements it. */
interface ScreenNavigator {
    fun open(router: TabRouter, screensInfo: AidKitDestination, animated: Boolean = true, fromStore: Boolean = false)
}
