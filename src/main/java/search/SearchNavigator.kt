package search

import app.navigation.tab.TabRouter

/** Opens search on a tab. */
interface SearchNavigator {
    fun open(tabRouter: TabRouter, destination: SearchDestination)
}
