package searchhistory

/** One past search query, as a history row shows it. */
data class SearchHistoryItemData(val text: String)
