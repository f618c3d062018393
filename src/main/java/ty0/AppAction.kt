package ty0

import app.catalog.state.CartActionPayload

/** An action of the cart's recommendation blocks: a block loading, or a cart payload it hands on. */
sealed interface AppAction {

    class Loading : AppAction

    data class PayloadAction(val payload: CartActionPayload) : AppAction
}
