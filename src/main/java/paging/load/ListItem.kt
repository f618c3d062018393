package paging.load

/** One bonus operation as the history shows it: credit or debit, still pending or not, the signed amount. */
data class ListItem(
    val positive: Boolean,
    val pending: Boolean,
    val title: String,
    val date: String,
    val count: String,
) {
    /** The same values under the names the history row reads them. */
    val isCredit: Boolean get() = positive
    val isPending: Boolean get() = pending
    val amount: String get() = count
    val subtitle: String get() = date
    val hasSubtitle: Boolean get() = date.isNotBlank()
}
