package searchpopular

import listevents.ListEvent
import ui.searchpopular.SearchPopularItem

/** One popular search query, as a popular-search row shows it. */
data class SearchPopularItemData(val text: String)

/** A tap on a popular-search row: search for its query. */
class SearchPopularSelect(val item: SearchPopularItem) : ListEvent
