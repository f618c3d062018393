package navigators

import app.navigation.tab.TabRouter

/** Opens a link in the in-app browser on the current tab. */
interface InAppBrowserNavigator {
    fun open(tabRouter: TabRouter, url: String)
}
