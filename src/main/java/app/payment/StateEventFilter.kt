/*
 * Passes non-null values to the downstream collector and drops nulls, so a flow of nullable values
 * can feed a collector of StateEvent.
 */
package app.payment

import kotlinx.coroutines.flow.FlowCollector

internal class StateEventFilter(private val downstream: FlowCollector<StateEvent>) :
    FlowCollector<StateEvent?> {
    override suspend fun emit(value: StateEvent?) {
        if (value is StateEvent) {
            downstream.emit(value)
        }
    }
}
