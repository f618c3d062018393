package app.navigation3

import app.navigation.tab.TabRouter

/**
 * Opens the catalogue's search-side screens (promo list and details, offer lists) on a tab. The
 * catalogue's screens (ScreenFactory) are out of the build, so nothing implements it yet.
 */
interface SearchRouter {
    fun open(router: TabRouter, screen: Screen)
}
