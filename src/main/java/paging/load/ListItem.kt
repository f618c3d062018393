package paging.load

/** One bonus operation as the history shows it: credit or debit, still pending or not, the signed amount. */
data class ListItem(
    val positive: Boolean,
    val pending: Boolean,
    val title: String,
    val date: String,
    val count: String,
)
