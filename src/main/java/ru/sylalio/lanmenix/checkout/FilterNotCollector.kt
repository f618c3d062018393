/*
 * Forwards each BonusState to the downstream collector except Loading. An upstream made only of
 * Loading states emits nothing.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import app.user.model.BonusState

class FilterNotCollector(
    private val downstream: FlowCollector<BonusState>
) : FlowCollector<BonusState> {

    override suspend fun emit(value: BonusState) {
        if (value !is BonusState.Loading)
            downstream.emit(value)
    }
}
