/*
 * Maps each Boolean progress flag to a blocking LoadingState and forwards it downstream.
 */
package ru.sylalio.lanmenix.checkout.view.contact

import kotlinx.coroutines.flow.FlowCollector
import app.checkout.state.LoadingState
import app.checkout.state.LoadingType

class ProgressMappingCollector(
    private val downstream: FlowCollector<LoadingState>,
    private val viewModel: ContactViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // For example, true becomes LoadingState(WITH_BLOCKING_VIEW, true, "PROGRESS_GET_USER").
        downstream.emit(LoadingState(LoadingType.WITH_BLOCKING_VIEW, value, viewModel.progressTag))
    }
}
