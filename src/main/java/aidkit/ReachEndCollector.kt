/*
 * Collects last-visible-item indices and sends LoadMoreOffers when the index falls among the final
 * five items.
 */
package aidkit

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector
import aidkit.state.AidKitAction

internal class ReachEndCollector(
    val listState: LazyListState,
    val onEvent: (event: AidKitAction) -> Unit,
) : FlowCollector<Int> {
    /**
     * With 40 items, indices 36 to 39 qualify; a first-item scroll offset of exactly 0, as on an
     * unscrolled list, blocks the request.
     */
    suspend fun maybeLoadMore(index: Int) {
        val maybeLoadableItem = index

        // Просим следующую страницу, когда виден один из пяти последних элементов
        if (maybeLoadableItem > listState.layoutInfo.totalItemsCount - (5) &&
            listState.firstVisibleItemScrollOffset > 0
        ) {
            onEvent(AidKitAction.LoadMoreOffers)
        }
    }

    override suspend fun emit(value: Int) = maybeLoadMore(value)
}
