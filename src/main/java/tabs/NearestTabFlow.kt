/*
 * Each collection subscribes to the layout source anew and passes every layout through a fresh
 * NearestTabCollector, so downstream receives only tab indices.
 */
package tabs

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NearestTabFlow(
    private val source: Flow<LazyListLayoutInfo>,
    private val offset: Float,
    private val tabState: MutableIntState,
    private val visibleKeys: Set<Any?>,
    private val tabs: List<OfferTabInfo>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(NearestTabCollector(collector, offset, tabState, visibleKeys, tabs))
    }
}
