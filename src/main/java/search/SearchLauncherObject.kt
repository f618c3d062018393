package search

import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import searchmodels.SearchRequest

/** Starts a text search from the legacy screens. */
object SearchLauncher {
    /**
     * Opens the search screen for [request]'s query, unsorted, on [tabRouter]'s current tab through
     * [searchViewModelProvider]. [animate]: the tabs' router animates every push, so it changes nothing.
     */
    fun search(tabRouter: TabRouter, request: SearchRequest, searchViewModelProvider: SearchNavigator, animate: Boolean) {
        searchViewModelProvider.open(tabRouter, SearchDestination.Query(request.query, SortType.NO_SORT))
    }
}
