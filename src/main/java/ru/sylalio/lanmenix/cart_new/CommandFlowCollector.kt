/*
 * Retypes an untyped flow as EventWrapper<T> values, casting each item on the way.
 */
package ru.sylalio.lanmenix.cart_new

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import events.EventWrapper

class CommandFlowCollector<T>(
    private val flow: Flow<Any?>
) : Flow<EventWrapper<T>> {
    override suspend fun collect(collector: FlowCollector<EventWrapper<T>>) {
        // Null or non-wrapper items throw here; T goes unchecked under erasure.
        flow.collect { value ->
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as EventWrapper<T>)
        }
    }
}
