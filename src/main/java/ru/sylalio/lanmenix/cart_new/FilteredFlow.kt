/*
 * Filtering is lazy: the upstream runs only when collect is called, and each call starts a new
 * upstream collection.
 */
package ru.sylalio.lanmenix.cart_new

import command.ScrollToLinkedItemsCommand
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events whose content is a ScrollToLinkedItemsCommand.
class FilteredFlow(private val upstream: Flow<EventWrapper<*>>) : Flow<EventWrapper<*>> {
    override suspend fun collect(collector: FlowCollector<EventWrapper<*>>) {
        upstream.collect {
            // Other events are dropped; emit suspends, so the upstream waits for the collector
            // before sending more.
            if (it.peekContent() is ScrollToLinkedItemsCommand) collector.emit(it)
        }
    }
}
