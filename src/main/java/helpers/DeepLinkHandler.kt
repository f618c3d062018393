package helpers

import app.navigation.tab.TabRouter
import app.navigation3.Screen
import app.navigation3.SearchRouter
import deeplink.SafeArgsLink

/** Opens what a link given by its arguments names, on the given tab. */
object DeepLinkHandler {
    /** A search link: the search with its `query` and `filters`. */
    fun handle(searchRouter: SearchRouter, link: SafeArgsLink, tabRouter: TabRouter) {
        val args = link.args.map
        searchRouter.open(tabRouter, Screen.SearchScreen(args["query"].orEmpty(), args["filters"].orEmpty()))
    }
}
