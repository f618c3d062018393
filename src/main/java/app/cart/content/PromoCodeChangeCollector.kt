package app.cart.content

import app.cart.state.CartState
import app.cart.state.CartViewState
import app.cart.pricing.CartUpdateReason
import app.cart4.CartResultUpdate

/**
 * Listens for promo-code changes in the cart result stream and re-applies
 * the latest result to update the UI's promo state.
 */
internal class PromoCodeChangeCollector(
    private val viewModel: CartViewModel,
) {
    /** Updates the promo state shown in the view when the result was a promo change. */
    suspend operator fun invoke(update: CartResultUpdate) {
        // Results from any other change reason are ignored, so promo state is only rewritten when
        // the update itself reports a promo-code change.
        if (update.updateOrigin == CartUpdateReason.PROMOCODE_CHANGE) {
            viewModel.updateState { state -> applyPromoState(update, state) }
        }
    }

    /** Replaces [CartViewState.Content.cart] in the state with the updated cart state. */
    private fun applyPromoState(
        update: CartResultUpdate,
        state: CartState,
    ): CartState {
        // When the view is not showing content, the state is returned unchanged instead of
        // creating content from the result.
        val content = state.data as? CartViewState.Content
        return if (content != null) {
            state.copy(data = content.copy(cart = update.cartResult))
        } else {
            state
        }
    }
}
