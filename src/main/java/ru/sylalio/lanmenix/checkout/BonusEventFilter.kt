/*
 * Passes each value, cast to BonusState, on to the wrapped collector unless it is
 * BonusState.Hidden; any other type throws.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class BonusEventFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val bonusState = value as BonusState
        if (bonusState !is BonusState.Hidden) {
            collector.emit(value)
        }
    }
}
