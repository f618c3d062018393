package app.webapp

import app.navigation.tab.TabRouter

/** Opens web-app content on a tab: a full link, or one of the web app's own pages. */
interface SnackbarShower {
    fun openUrl(router: TabRouter, url: String)
    fun openPage(router: TabRouter, pageType: PageType)
}
