/*
 * Forwards every value the flow emits to target, in order, suspending until the flow completes.
 */
package app.payment

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Any?>.invoke(target: FlowTarget) {
            collect { target.emit(it) }
        }
