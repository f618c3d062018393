package aidkit

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector
import state.OfferDao

internal class ReachEndCollector(
    val listState: LazyListState,
    val onEvent: (event: OfferDao) -> Unit,
) : FlowCollector<Int> {
    suspend fun maybeLoadMore(index: Int) {
        val maybeLoadableItem = index

        // Просим следующую страницу, когда виден один из пяти последних элементов
        if (maybeLoadableItem > listState.layoutInfo.totalItemsCount - (5) &&
            listState.firstVisibleItemScrollOffset > 0
        ) {
            onEvent(OfferDao.LoadMore)
        }
    }

    override suspend fun emit(value: Int) = maybeLoadMore(value)
}
