package ru.sylalio.lanmenix.main

import address.AddressSelected
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import system.Event

// Passes on only the events whose content is an AddressSelected
class FilteredFlow(private val upstream: Flow<Event<*>>) : Flow<Event<*>> {
    override suspend fun collect(collector: FlowCollector<Event<*>>) {
        upstream.collect { value ->
            if (value.content is AddressSelected) {
                collector.emit(value)
            }
        }
    }
}
