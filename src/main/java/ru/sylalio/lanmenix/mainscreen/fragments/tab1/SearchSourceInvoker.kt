/*
 * Forwards the received Int to the fragment's runSearch as its first argument, always tagged with
 * Source.SEARCH.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import ru.sylalio.lanmenix.core.model.enums.Source

internal class SearchSourceInvoker(
    private val fragment: MainFragment,
): (Int) -> Unit {
    override fun invoke(source: Int) {
        fragment.runSearch(source, source = Source.SEARCH)
    }
}
