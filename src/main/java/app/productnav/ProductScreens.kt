package app.productnav

import app.navigation.tab.TabRouter
import app.navigation7.ScreenType
import offernavigation.OffersNavigation
import routing.SearchRouterImpl
import search.SearchNavigator

/**
 * Opens a product list of the given kind (personal offers, ...) on the tab: the catalogue's OffersListScreen, through
 * the catalogue's search router (the search opener handed in opens searches, not lists). The list screen has no
 * transparent form.
 */
object ProductScreens {
    fun open(screenOpener: SearchNavigator, router: TabRouter, productsSearchType: ScreenType, isTransparent: Boolean) {
        OffersNavigation.showOffers(SearchRouterImpl(), productsSearchType, router)
    }
}
