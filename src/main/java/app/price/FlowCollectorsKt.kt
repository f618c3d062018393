/*
 * Bridges Compose lazy list and grid scroll state into callbacks by wrapping state reads in
 * snapshotFlow, which emits again whenever the snapshot values it read change. Each public
 * function suspends while collecting and returns only through cancellation, so callers run it in a
 * coroutine tied to the screen's lifetime. The private readers isolate single state properties.
 * The private no-op functions serve as default callbacks, so callers pass only the callbacks they
 * need.
 */
package app.price

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private fun visibleGridItems(state: LazyGridState): List<LazyGridItemInfo> = state.layoutInfo.visibleItemsInfo

private fun currentIndex(state: LazyGridState): Int = state.firstVisibleItemIndex


private fun visibleItems(state: LazyListState): List<LazyListItemInfo> = state.layoutInfo.visibleItemsInfo

private fun isScrolling(state: LazyListState): Boolean = state.isScrollInProgress


/**
 * On each change to the visible items, reports the first and last visible item index and then the
 * full visible list; items 3 to 7 on screen give onRange(3, 7). Empty layouts are skipped, so
 * first() and last() cannot throw.
 */
suspend fun collectVisibleItems(
    state: LazyListState,
    onRange: (first: Int, last: Int) -> Unit = ::noopRangeConsumer,
    onScroll: (items: List<LazyListItemInfo>) -> Unit = ::noopItemsConsumer
) {
    snapshotFlow { visibleItems(state) }
        .collect { visibleItems ->
            if (visibleItems.isNotEmpty()) {
                val first = visibleItems.first().index
                val last = visibleItems.last().index
                onRange(first, last)
                onScroll(visibleItems)
            }
        }
}

suspend fun collectIsScrolling(
    state: LazyListState,
    onIsScrolling: (isScrolling: Boolean) -> Unit
) {
    // snapshotFlow drops values equal to the previous one, so the callback sees the initial state
    // and then only true/false transitions.
    snapshotFlow { isScrolling(state) }
        .collect { isScrolling ->
            onIsScrolling(isScrolling)
        }
}

private fun lazyVisibleItems(state: LazyListState): List<LazyListItemInfo> = state.layoutInfo.visibleItemsInfo

private fun lazyCurrentIndex(state: LazyListState): Int = state.firstVisibleItemIndex



/**
 * coroutineScope waits for both launched collectors, so this call suspends until cancelled, and
 * cancelling it stops both. The trailing Unit stops the last launch's Job from becoming the return
 * value.
 */
suspend fun collectLazyListState(
    state: LazyListState,
    onRange: (first: Int, last: Int) -> Unit = ::noopRangeConsumer,
    onScroll: (items: List<LazyListItemInfo>) -> Unit = ::noopItemsConsumer,
    onIndex: (idx: Int) -> Unit = ::noopIndexConsumer
) = coroutineScope {
    // snapshotFlow never completes, so each flow is collected in its own coroutine
    launch {
        snapshotFlow { lazyVisibleItems(state) }
            .collect { visibleItems ->
                if (visibleItems.isNotEmpty()) {
                    onRange(visibleItems.first().index, visibleItems.last().index)
                    onScroll(visibleItems)
                }
            }
    }
    launch {
        snapshotFlow { lazyCurrentIndex(state) }
            .collect { idx -> onIndex(idx) }
    }
    Unit
}

/**
 * Same two-collector structure as collectLazyListState, reading a LazyGridState; onIndex receives
 * its firstVisibleItemIndex.
 */
suspend fun collectGridState(
    state: LazyGridState,
    onRange: (first: Int, last: Int) -> Unit = ::noopRangeConsumer,
    onScroll: (items: List<LazyGridItemInfo>) -> Unit = ::noopListConsumer,
    onIndex: (idx: Int) -> Unit = ::noopIndexConsumer
) = coroutineScope {
    // snapshotFlow never completes, so each flow is collected in its own coroutine
    launch {
        snapshotFlow { visibleGridItems(state) }
            .collect { visibleItems ->
                if (visibleItems.isNotEmpty()) {
                    onRange(visibleItems.first().index, visibleItems.last().index)
                    onScroll(visibleItems)
                }
            }
    }
    launch {
        snapshotFlow { currentIndex(state) }
            .collect { idx -> onIndex(idx) }
    }
    Unit
}

private fun <T> noopListConsumer(@Suppress("UNUSED_PARAMETER") items: List<T>) {}

private fun noopIndexConsumer(@Suppress("UNUSED_PARAMETER") idx: Int) {}

private fun noopRangeConsumer(@Suppress("UNUSED_PARAMETER") first: Int, @Suppress("UNUSED_PARAMETER") last: Int) {}

private fun <T> noopItemsConsumer(@Suppress("UNUSED_PARAMETER") items: List<T>) {}
