package ru.sylalio.lanmenix.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import events.EventWrapper as Event

// Re-types every value of the upstream flow as an event of the requested command type
@Suppress("UNCHECKED_CAST")
class TypedDeepLinkFlow<Command>(private val upstream: Flow<Any?>) : Flow<Event<Command>> {
    override suspend fun collect(collector: FlowCollector<Event<Command>>) {
        // The cast is unchecked because of erasure: a non-Event value fails here, but a wrong
        // Command type fails only later.
        upstream.collect { value ->
            collector.emit(value as Event<Command>)
        }
    }
}
