package searchhistory

import listevents.ListEvent
import search.history.ui.SearchHistoryItem

/** A tap on a history row: search for its query again. */
class SearchHistorySelect(val item: SearchHistoryItem) : ListEvent

/** A tap on a history row's icon: drop the query from the history. */
class SearchHistoryDelete(val item: SearchHistoryItem) : ListEvent
