/*
 * Loads transactions from the repository 20 at a time and keeps them all in memory. After each
 * load it publishes the whole list again as display rows. The init block asks for the first page.
 * Later pages come from LoadMoreItems, which is ignored while a load is running or once the item
 * count reaches the reported total.
 */
package app.melvero

import app.format.DateFormatUtils
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import app.user.model.BranoNexTransactionModel
import kotlinx.coroutines.launch
import paging.load.ListItem
import paging.load.LoadAction
import paging.load.TransactionsState
import java.util.Date
import java.util.Locale

class EntryListViewModel(
    private val repoUser: UserRepository
) : StateViewModel<TransactionsState, LoadAction, LoadAction>(TransactionsState()) {

    private val items = ArrayList<BranoNexTransactionModel>()

    private var currentPage = 0
    /**
     * Set from response.count and compared against items.size, so no further load is started once
     * that many items are held.
     */
    private var totalPages = 0

    init {
        dispatch(LoadAction.LoadData.INSTANCE)
    }

    private fun loadNextPage() {
        scope.launch {
            updateState { copy(loading = true) }
            val result = repoUser.loadTransactions(currentPage, 20)
            // On failure the page is not advanced, so the next request asks for the same page,
            // while loading is still cleared.
            if (result.isSuccess) {
                val response = result.getOrThrow()
                currentPage++
                totalPages = response.count
                items.addAll(response.transactions)
            }
            val listItems = items.map { it.toItemModel() }
            updateState { copy(loading = false, items = listItems) }
        }
    }

    private fun BranoNexTransactionModel.toItemModel(): ListItem {
        val sign = if (isEarned) "+" else "-"
        // An epoch date counts as having no date and gives an empty date text.
        val dateText = if (availableFrom != Date(0)) {
            "${DateFormatUtils.formatDayMonthYearLegacy(this.availableFrom)}, ${DateFormatUtils.formatHourMinuteLegacy(this.availableFrom)}"
        } else {
            ""
        }
        return ListItem(
            positive = isEarned,
            pending = !isAvailable,
            title = comment,
            date = dateText,
            count = "$sign${String.format(Locale.getDefault(), "%,d", amount)}"
        )
    }

    override fun handleAction(action: LoadAction) {
        when(action) {
            LoadAction.LoadData.INSTANCE -> loadNextPage()
            LoadAction.LoadMoreItems.INSTANCE -> {
                if (!currentState().loading &&
                    items.size < totalPages
                ) loadNextPage()
            }
        }
    }


}
