package app.cart.content

import k80.ItemSelectionEvent

/**
 * Merges a new [ItemSelectionEvent] into the current [CartViewState.Content.cart] items list
 * by delegating to [CartViewModel.mergeSelection].
 *
 * The merged list replaces [CartViewState.Content.cart.cartItems] in the state through
 * [CartViewModel.updateState].
 */
internal class ItemsStateUpdater(
    private val viewModel: CartViewModel,
) {
    /** Merges [event] into the current cart items list, replacing them in the state. */
    suspend operator fun invoke(event: ItemSelectionEvent) {
        viewModel.updateState { state ->
            state.content?.let {
                // Without content the state is returned as is, so the selection event is dropped.
                state.copy(
                    data = it.copy(
                        cart = it.cart.copy(
                            cartItems = viewModel.mergeSelection(it.cart.cartItems, event)
                        )
                    )
                )
            } ?: state
        }
    }
}
