/*
 * Wraps an envelope flow so collectors receive only envelopes of type Command; the filtering
 * happens inside each collect.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import events.Envelope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommandFlow(
    private val upstream: Flow<Envelope<*>>,
) : Flow<Envelope<*>> {
    override suspend fun collect(collector: FlowCollector<Envelope<*>>) {
        // Each collect gets its own filter around the caller's collector.
        upstream.collect(CommandFlowFilter(downstream = collector))
    }
}
