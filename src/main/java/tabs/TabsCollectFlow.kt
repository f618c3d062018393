/*
 * Wraps a layout flow so each collection passes through NonEmptyTabsCollector, removing layouts
 * with no visible items before later operators see them.
 */
package tabs

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabsCollectFlow(
    private val source: Flow<LazyListLayoutInfo>
) : Flow<LazyListLayoutInfo> {
    override suspend fun collect(collector: FlowCollector<LazyListLayoutInfo>) {
        source.collect(NonEmptyTabsCollector(collector))
    }
}
