/*
 * Turns a flow of event-wrapped nullable strings into plain strings, collecting the source anew
 * per collector and re-emitting only non-null contents.
 */
package ru.sylalio.lanmenix.cart_new

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import events.EventWrapper

class AddressFlowCollector(
    private val flow: Flow<EventWrapper<String?>>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect { value ->
            value.peekContent()?.let { collector.emit(it) }
        }
    }
}
