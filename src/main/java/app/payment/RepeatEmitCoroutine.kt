package app.payment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null twice to this collector, suspending on each emission until the collector has handled
 * it.
 */
internal suspend fun FlowCollector<Any?>.invoke() {
            repeat(2) {
                emit(null)
            }
        }
