/*
 * List screen state; defaults to not loading with no transactions.
 */
package paging.load

data class SolreDorTransactionsState(
    val isLoading: Boolean = false,
    val transactions: List<SolreDorTransactionViewData> = emptyList()
)
