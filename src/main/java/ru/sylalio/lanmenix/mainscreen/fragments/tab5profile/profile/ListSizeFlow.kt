/*
 * Wraps a source flow so collectors receive list sizes. Each collect call collects the source
 * again through a new ListSizeCollector.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListSizeFlow(
    private val source: Flow<Any?>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ListSizeCollector(collector))
    }
}
