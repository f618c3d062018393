/*
 * Maps a stream of nullable category wrappers to view states: collecting it collects the source
 * and forwards one state per value through a wrapping collector.
 */
package data.providers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryWrapperData

internal class ChildMetasFlow(
    private val source: Flow<MetaCategoryWrapperData?>
) : Flow<MetaCategoriesViewModel.MetaCategoriesViewState> {
    override suspend fun collect(collector: FlowCollector<MetaCategoriesViewModel.MetaCategoriesViewState>) {
        source.collect(ChildMetasEmitter(collector))
    }

    private class ChildMetasEmitter(
        private val collector: FlowCollector<MetaCategoriesViewModel.MetaCategoriesViewState>
    ) : FlowCollector<MetaCategoryWrapperData?> {
        /**
         * A null wrapper becomes a state with null childMetas rather than an empty list.
         */
        override suspend fun emit(value: MetaCategoryWrapperData?) {
            collector.emit(
                MetaCategoriesViewModel.MetaCategoriesViewState(value?.metas)
            )
        }
    }
}
