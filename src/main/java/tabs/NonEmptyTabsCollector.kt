/*
 * Forwards a layout downstream only when it lists at least one visible item; empty layouts are
 * dropped silently.
 */
package tabs

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyTabsCollector(
    private val collector: FlowCollector<LazyListLayoutInfo>
) : FlowCollector<LazyListLayoutInfo> {
    override suspend fun emit(value: LazyListLayoutInfo) {
        if (value.visibleItemsInfo.isNotEmpty()) collector.emit(value)
    }
}
