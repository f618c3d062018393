package app.cart.content

import app.cart4.CartAction
import kotlinx.coroutines.flow.FlowCollector
import events.EventWrapper

/**
 * Flow collector that routes [CartAction] wrappers to the [CartViewModel].
 *
 * - [CartAction.Event] — the payload is passed to [CartViewModel.handleCartEvent].
 * - [CartAction.Selection] — the make-order button is enabled unless the selection is empty.
 */
internal class ActionCollector(
    private val viewModel: CartViewModel,
) : FlowCollector<EventWrapper<CartAction>> {

    /**
     * Delegates so the same routing serves both flow collection and direct calls.
     */
    override suspend fun emit(value: EventWrapper<CartAction>) {
        collectAction(value)
    }

    /** Dispatches [action] to the handler for its action variant. */
    suspend fun collectAction(action: EventWrapper<CartAction>) {
        // A wrapper with a null value is dropped without touching state.
        val cartAction: CartAction = action.value ?: return
        when (cartAction) {
            is CartAction.Event -> viewModel.handleCartEvent(cartAction.payload)
            is CartAction.Selection -> viewModel.updateState { state ->
                state.content?.let {
                    // Outside the content state nothing is changed; the button flag only exists on
                    // content.
                    state.copy(
                        data = it.copy(

                            makeOrderButtonEnabled = !cartAction.isSelectionEmpty(),
                        )
                    )
                } ?: state
            }
        }
    }
}
