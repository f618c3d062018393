/*
 * Maps each content-list layout to the tab whose section sits at or just above a reference line,
 * and emits that tab's originalIndex downstream. Layouts with no tracked items, or whose chosen
 * key matches no tab, emit nothing.
 */
package tabs

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.MutableIntState
import app.ui.DimensionUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

class NearestTabCollector(
    private val collector: FlowCollector<Int>,
    private val offset: Float,
    private val tabState: MutableIntState,
    private val visibleKeys: Set<Any?>,
    private val tabs: List<OfferTabInfo>
) : FlowCollector<LazyListLayoutInfo> {
    override suspend fun emit(value: LazyListLayoutInfo) {
        val viewportStart = offset + tabState.intValue + DimensionUtils.dpToPx(16)
        val visibleItems = value.visibleItemsInfo.filter { it.key in visibleKeys }
        val nearest = if (visibleItems.isEmpty()) null else {
            // Prefers the lowest item at or above the line: with the line at 200 and offsets 50,
            // 180, 400 it picks 180; with only 250 and 400 it falls back to the closest, 250.
            val onOrBeforeStart = visibleItems.filter { it.offset <= viewportStart }
            if (onOrBeforeStart.isNotEmpty()) onOrBeforeStart.maxBy { it.offset }
            else visibleItems.minBy { abs(it.offset - viewportStart) }
        }
        nearest?.key?.let { key ->
            tabs.firstOrNull { it.key == key }?.let { matchedTab ->
                collector.emit(matchedTab.originalIndex)
            }
        }
    }
}
