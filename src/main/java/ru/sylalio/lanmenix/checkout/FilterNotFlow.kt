/*
 * Presents an upstream BonusState flow with Loading states removed. Each collect call collects the
 * upstream anew through a fresh FilterNotCollector.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.user.model.BonusState

class FilterNotFlow(
    private val upstream: Flow<BonusState>
) : Flow<BonusState> {

    override suspend fun collect(collector: FlowCollector<BonusState>) {
        upstream.collect(FilterNotCollector(collector))
    }
}
