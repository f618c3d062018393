package aidkit

import aidkitstate.AidKitAction
import kotlinx.coroutines.flow.FlowCollector

class ItemListCollector(
    private val viewModel: AidKitViewModel
) : FlowCollector<List<AidKitUIModel>> {

    override suspend fun emit(value: List<AidKitUIModel>) {
        handleItems(value)
    }

    // The emitted list only triggers a refresh; the items are read from the view model's state
    suspend fun handleItems(value: List<AidKitUIModel>) {
        // Until the state is ready nothing is shown, and the emission is dropped rather than
        // queued for later.
        if (viewModel.itemsState.isReady) {
            viewModel.emitAction(AidKitAction.ShowItems(viewModel.itemsState.items))
        }
    }
}
