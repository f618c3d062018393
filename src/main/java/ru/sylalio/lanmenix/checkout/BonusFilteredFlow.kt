/*
 * Wraps a flow so that every collection runs through BonusEventFilter, which drops Hidden bonus
 * states.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BonusFilteredFlow(private val bonusFlow: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        bonusFlow.collect(BonusEventFilter(collector))
    }
}
