/*
 * Receives the checkout interactor's contact-error events and switches the contact summary to idle
 * when an event carries true.
 */
package ru.sylalio.lanmenix.checkout.view.contact

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector

class LoadingCollector(
    private val viewModel: ContactViewModel
) : FlowCollector<EventWrapper<Boolean>> {

    override suspend fun emit(value: EventWrapper<Boolean>) {
        onProgressChanged(value)
    }

    private suspend fun onProgressChanged(value: EventWrapper<Boolean>) {
        // False or null content leaves the state unchanged.
        if (value.content == true) {
            viewModel.updateBriefState(StateToIdleMapper)
        }
    }
}
