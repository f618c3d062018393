/*
 * Collects any flow and passes every emitted value to a FlowEventCollector that wraps the handler.
 */
package app.payment

import kotlinx.coroutines.flow.Flow

internal suspend inline fun Flow<Any>.collectFlow(handler: FlowEventHandler) {
    collect(FlowEventCollector(handler))
}
