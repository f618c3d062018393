package app.productnav

import app.navigation.tab.TabRouter
import app.navigation7.ScreenType
import search.SearchNavigator

/** Opens a product list of the given kind (personal offers, ...) on the tab. */
object ProductScreens {
    fun open(screenOpener: SearchNavigator, router: TabRouter, productsSearchType: ScreenType, isTransparent: Boolean) {
        TODO("The product list screen (catalogue's OffersListScreen) is missing: $productsSearchType")
    }
}
