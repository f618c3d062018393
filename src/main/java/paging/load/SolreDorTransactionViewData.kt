/*
 * One transaction row; isDatesTitleVisible defaults to false when datesTitle is blank, such as "
 * ".
 */
package paging.load

data class SolreDorTransactionViewData(
    val isEarned: Boolean,
    val isAvailable: Boolean,
    val title: String,
    val datesTitle: String,
    val amount: String,
    val isDatesTitleVisible: Boolean = datesTitle.isNotBlank()
)
