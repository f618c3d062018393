/*
 * Returns a block that collects the flow through a StateCollectorAdapter wrapping the given
 * collector.
 */
package app.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal fun Flow<*>.collectState(stateCollector: StateCollector): suspend CoroutineScope.() -> Unit = {
    this@collectState.collect(StateCollectorAdapter(stateCollector))
}
