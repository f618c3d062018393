package app.offers.shimmer

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector
import app.catalog.ui.OffersEvent

// Requests the next page once the last visible item is close to the end of the list
internal class ScrollEndCollector(
    private val listState: LazyListState,
    private val onAction: (OffersEvent) -> Unit,
) : FlowCollector<Int> {

    /**
     * Loads more once the last visible index is within the final five items; requiring a scrolled
     * list stops short lists from paging without user scrolling. E.g. with 40 items, index 36
     * triggers.
     */
    override suspend fun emit(value: Int) {
        if (value > listState.layoutInfo.totalItemsCount - 5 && listState.firstVisibleItemIndex > 0) {
            onAction(OffersEvent.LoadMore)
        }
    }
}
