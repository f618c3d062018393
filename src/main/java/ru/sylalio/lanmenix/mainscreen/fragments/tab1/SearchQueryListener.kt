/*
 * Turns a query string into a search. Each call builds a SearchRequest holding only the query and
 * launches it animated, using the fragment's search context and search view model.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import search.SearchLauncher
import searchmodels.SearchRequest

internal class SearchQueryListener(
    private val fragment: MainFragment,
): (String) -> Unit {
    override fun invoke(query: String) {
        SearchLauncher.search(
            MainFragment.searchContext(fragment),
            request = SearchRequest(query = query),
            searchViewModelProvider = MainFragment.searchViewModel(fragment),
            animate = true,
        )
    }
}
