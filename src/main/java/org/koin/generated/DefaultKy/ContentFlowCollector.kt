/*
 * Mirrors a Boolean StateFlow into a MutableState through a VisibleStateCollector. Because a
 * StateFlow never completes, collect only returns when cancelled.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.StateFlow

class ContentFlowCollector(
    private val sourceFlow: StateFlow<Boolean>,
    private val visibleState: MutableState<Boolean>,
) {
    suspend fun collect() {
        sourceFlow.collect(VisibleStateCollector(visibleState))
    }
}
