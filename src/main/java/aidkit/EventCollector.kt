/*
 * Turns wrapped notification events from a flow into aid kit view-model calls. emit only delegates
 * to handleEvent, which unwraps each wrapper only if it has not been handled yet, so a wrapper
 * seen twice triggers nothing the second time.
 */
package aidkit

import aidkitstate.AidKitAction
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import notify.NotifyEvent

class EventCollector(
    private val viewModel: AidKitViewModel
) : FlowCollector<EventWrapper<NotifyEvent>> {

    override suspend fun emit(value: EventWrapper<NotifyEvent>) {
        handleEvent(value)
    }

    suspend fun handleEvent(value: EventWrapper<NotifyEvent>) {
        // Events that were already consumed are ignored
        val event = value.getContentIfNotHandled() ?: return

        // Notify and Offers only update view-model data and emit no action, while each of the
        // other four cases emits exactly one action.
        when (event) {
            is NotifyEvent.Success -> viewModel.emitAction(AidKitAction.Success(event.value))
            is NotifyEvent.Failure -> viewModel.emitAction(AidKitAction.Failure(event.value))
            NotifyEvent.Started -> {
                viewModel.resetNotifyState()
                viewModel.emitAction(AidKitAction.Loading)
            }
            is NotifyEvent.Notify -> viewModel.saveNotifyEan(event.ean)
            NotifyEvent.Finished -> {
                viewModel.resetNotifyState()
                viewModel.emitAction(AidKitAction.Idle)
            }
            is NotifyEvent.Offers -> viewModel.applyNotifyOffers(event.offers)
        }
    }
}
