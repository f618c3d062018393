package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Mirrors each visibility value a flow emits into [visibleState]. */
class VisibleStateCollector(private val visibleState: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        visibleState.value = value
    }
}
