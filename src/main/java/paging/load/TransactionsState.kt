package paging.load

/** The bonus operations history: the rows loaded so far and whether a page is loading. */
data class TransactionsState(
    val loading: Boolean = false,
    val items: List<ListItem> = emptyList(),
)
