/*
 * Wraps a Boolean flow as a cold flow of LoadingState, and each collect starts a fresh upstream
 * collection through ProgressMappingCollector.
 */
package ru.sylalio.lanmenix.checkout.view.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.checkout.state.LoadingState

class ProgressFlow(
    private val upstream: Flow<Boolean>,
    private val viewModel: ContactViewModel
) : Flow<LoadingState> {

    override suspend fun collect(collector: FlowCollector<LoadingState>) {
        upstream.collect(ProgressMappingCollector(collector, viewModel))
    }
}
