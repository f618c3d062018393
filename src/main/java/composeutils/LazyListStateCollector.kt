package composeutils

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Follows the list's visible items until the caller's coroutine ends: each change hands the visible
 * items to [onVisibilityChanged] and the first and last visible indexes to [onLoadMore].
 */
suspend fun LazyListState.collectLazyListStateWithDefaults(
    onVisibilityChanged: (List<LazyListItemInfo>) -> Unit = {},
    onLoadMore: (firstVisibleIndex: Int, lastVisibleIndex: Int) -> Unit = { _, _ -> },
) {
    snapshotFlow { layoutInfo.visibleItemsInfo }
        .distinctUntilChanged { old, new -> old.map { it.index } == new.map { it.index } }
        .collect { items ->
            onVisibilityChanged(items)
            onLoadMore(items.firstOrNull()?.index ?: 0, items.lastOrNull()?.index ?: 0)
        }
}
