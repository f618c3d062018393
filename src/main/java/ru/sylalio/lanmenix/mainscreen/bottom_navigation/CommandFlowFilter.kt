/*
 * Passes command envelopes on to the downstream collector and silently drops every other envelope.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import commands.Command
import events.Envelope
import kotlinx.coroutines.flow.FlowCollector

class CommandFlowFilter<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for values that are not envelopes.
        value as Envelope<*>
        if (value.hasType(Command::class)) {
            downstream.emit(value)
        }
    }
}
